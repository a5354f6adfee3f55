/*
 * Parses an XML view-configuration file from a raw resource into a map from view id to
 * ViewAttribute, and later calls view methods by reflection using those records. The constructor
 * builds the XML parser; read then takes a named config element plus the chain of elements named
 * by its "parent" attributes, ancestors first. It reads each child element's attributes and nested
 * method/parameter entries into a ViewAttribute. The named node of each read supplies the
 * request-key prefix and resource package if they are still empty; the prefix is static, so all
 * instances share it. invokeCustomMethod turns parameter type names into classes through two
 * static tables and calls the configured method on the view, or setText with a default value.
 */
package com.aldelin.lib.viewcontrol.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.util.XmlParser;
import com.aldelin.lib.viewcontrol.IViewBehavioralControl;
import com.aldelin.lib.viewcontrol.behavior.BehaviorButton;
import com.aldelin.lib.viewcontrol.behavior.BehaviorCheckBox;
import com.aldelin.lib.viewcontrol.behavior.BehaviorMultiOptional;
import com.aldelin.lib.viewcontrol.behavior.BehaviorOptional;
import com.aldelin.lib.viewcontrol.behavior.BehaviorType;
import com.aldelin.lib.viewcontrol.behavior.ViewControlType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * ClassName:ControllerCore
 * </p>
 * <p>
 * Description:配置文件解析类，首先有个mBehaviorClass，这个成员变量，封装了系统所有行为对象的类型，用于获取实例
 * mConfiguration 用于存放整个配置文件的信息。可以根据配置文件中节点的key找到对应控件，并读取为这个控件配置的属性和方法
 * </p>
 */
public class ControllerCore {

	public static final String DEFAULT_METHOD = "setText";
	public static final String TAG_USE_DEFAULT = "default";
	private XmlParser mConfiguration;			//xml解析器,解析控制文件
	/**
	 * Static and shared by all instances; read resets it to true so that only the first node
	 * reached in that read can supply the prefix and package.
	 */
	private static boolean mFirst = true;		//标记配置是否初次读取
	/**
	 * Static, so a value set through one instance applies to all; once it is non-empty,
	 * getConfigNodes no longer overwrites it.
	 */
	private static String mParamPrefix;			//请求参数的前缀
	private static final String resFileName_id = "id";		//定义id资源类型名
	private String mResourcePre;
	/**配置文件接收的各种类型*/
	private static HashMap<String, Class<?>> mObjectReference = new HashMap<String, Class<?>>();
	static {
		// Primitive table, used first when looking up method signatures; "Resource" maps to int
		// because getId turns the value into a resource id.
		mObjectReference.put("String", String.class);
		mObjectReference.put("Integer", int.class);
		mObjectReference.put("Float", float.class);
		mObjectReference.put("Boolean", boolean.class);
		mObjectReference.put("CharSequence", CharSequence.class);
		mObjectReference.put("Long", long.class);
		mObjectReference.put("Double", double.class);
		mObjectReference.put("Resource", int.class);
	}
	/**
	 * Wrapper table, used to convert string values through valueOf and as the fallback signature
	 * for methods declared with boxed parameters.
	 */
	private static HashMap<String, Class<?>> mObjectReferenceWrap = new HashMap<String, Class<?>>();
	static {
		mObjectReferenceWrap.put("String", String.class);
		mObjectReferenceWrap.put("Integer", Integer.class);
		mObjectReferenceWrap.put("Float", Float.class);
		mObjectReferenceWrap.put("Boolean", Boolean.class);
		mObjectReferenceWrap.put("CharSequence", CharSequence.class);
		mObjectReferenceWrap.put("Long", Long.class);
		mObjectReferenceWrap.put("Double", Double.class);
		mObjectReferenceWrap.put("Resource", int.class);
	}

	/**
	 * 可配置的行为类集合
	 */
	private static ArrayList<Class<?>> mBehaviorClass = new ArrayList<Class<?>>();
	static {
		// Each class here gets one instance in getAllClassesInstanceInPkg, keyed by its annotation
		// type; a repeated type key replaces the earlier instance.
		mBehaviorClass.add(BehaviorCheckBox.class);
		mBehaviorClass.add(BehaviorMultiOptional.class);
		mBehaviorClass.add(BehaviorOptional.class);
		mBehaviorClass.add(BehaviorButton.class);
	}
	
	public String getmResourcePre() {
		// Returns "" instead of null while no package prefix has been read or set.
		return TextUtils.isEmpty( mResourcePre) ? "" : mResourcePre;
	}

	/**
	 * <p>
	 * 描述: 加载raw资源中的配置文件 <br>
	 * @param context
	 * @param resId
	 */
	public ControllerCore(Context context, int resId) {
		init(context, resId);
	}

	/**
	 * 初始化 创建xml解析器
	 * @param context 上下文
	 * @param resId  配置文件
	 */
	public void init(Context context, int resId) {
		// With a resId of zero or less, no parser is created here.
		if (resId > 0) {
			try {
				mConfiguration = new XmlParser(context.getResources().openRawResource(resId));
			} catch (Resources.NotFoundException e) {
				TQLogUtils.e("ViewConfig 文件必须放在raw资源文件中");
				e.printStackTrace();
			}
		}
	}

	public String getPrefix() {
		return mParamPrefix;
	}

	public void setPrefix(String paramPrefix) {
		mParamPrefix = paramPrefix;
	}

	/**
	 * <p>
	 * 描述: 读一个确定的name对应的viewconfig配置文件 根据传进来的字符串获取对应布局的节点
	 * @param context 上下文
	 * @param name 控制布局名
	 * @return 以view id为键的控件属性集合
	 */
	public LinkedHashMap<Integer, ViewAttribute> read(Context context, String name) {
		// Reset so that this read's named node can supply key-prefix and packageName when they are
		// still empty.
		mFirst = true;

		LinkedHashMap<Integer, ViewAttribute> attributes = new LinkedHashMap<Integer, ViewAttribute>();
		List<NodeList> configList = new ArrayList<NodeList>();
		// configList receives ancestor child lists before the named node's own list, so the node's
		// own entries are read last.
		getConfigNodes(name,configList);//获取某一个确定名字的节点
		for (NodeList nodeList : configList) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
					//读取配置文件中节点的参数
					ViewAttribute item = new ViewAttribute();
					Element room = (Element) (nodeList.item(i));
					String key = room.getAttribute("key");
					String requestKey = room.getAttribute("request-key");
					String requestDefault = room.getAttribute("request-default");
					String type = room.getAttribute("type");
					// DOM getAttribute returns "" for an absent attribute, so every flag defaults
					// to false unless it is literally "true".
					Boolean required = room.getAttribute("required").equals("true");
					boolean optionalCallback = room.getAttribute("optional-callback").equals("true");
					boolean noPrefix = room.getAttribute("no-prefix").equals("true");
					boolean addClearSelection = room.getAttribute("clear-selection").equals("true");
					String requiredRemind = room.getAttribute("required-remind");
					String validateMethoid=room.getAttribute("validate-method");
					String visible=room.getAttribute("visible");
					String dependent = room.getAttribute("dependent");
					String extmap = room.getAttribute("extmap");
					Integer maxLength = Util.convertToInt(room.getAttribute("maxLength"), 10000);
					Integer minLength = Util.convertToInt(room.getAttribute("minLength"), 0);

					//遍历解析节点中的method子节点
					NodeList childNodeList = room.getChildNodes();
					for (int j = 0; j < childNodeList.getLength(); j++) {
						Node childNode = childNodeList.item(j);
						if (childNode.getNodeType() == Node.ELEMENT_NODE && childNode.getNodeName().equals("method")) {
							// Linked map keeps parameter document order, which becomes the
							// argument order in invokeCustomMethod.
							HashMap<String, String> param = new LinkedHashMap<String, String>();
							Element methodElement = (Element) childNode;
							String methodName = methodElement.getAttribute("name");
							if (methodElement.hasChildNodes()) {
								NodeList params=methodElement.getChildNodes();
								for (int k = 0; k < params.getLength(); k++) {
									Node item2=params.item(k);
									if (item2.getNodeType() == Node.ELEMENT_NODE) {
										Element param_method=(Element)item2;
										// Parameters are keyed by their type name, with a "#n"
										// suffix for a repeated type, and keep document order.
										String paramType = param_method.getAttribute("type");
										String paramKey = paramType;
										// Example: params of type String, String, Integer get keys
										// "String", "String#1", "Integer"; invokeCustomMethod
										// strips the suffix again.
										for (int n = 1; param.containsKey(paramKey); n++) {
											paramKey = paramType + "#" + n;
										}
										param.put(paramKey, param_method.getAttribute("value"));
									}
								}
							}
							// A second method element with the same name replaces the first one's
							// parameters.
							item.method.put(methodName, param);
						}
					}

					item.key = key;
					item.viewId = findIdByName(context, item.key);//返回视图id
					// Example: prefix "p_" and request-key "age" give "p_age"; a blank
					// request-key, or no-prefix="true", keeps the key unchanged.
					item.requestKey = noPrefix || requestKey.trim().length() == 0 ? requestKey : mParamPrefix + requestKey;
					// A blank request-default is stored as null.
					item.requestDefault = requestDefault.trim().length() == 0 ? null : requestDefault;

					// Elements without a type attribute get the "text" behavior type.
					if (TextUtils.isEmpty(type)) {
						type = "text";
					}
					item.type = BehaviorType.get(type);//获取行为类型
					item.required = required;
					item.requiredRemind = requiredRemind;
					item.validateMethoid=validateMethoid;
					item.optionalCallback = optionalCallback;
					item.addClearSelection = addClearSelection;
					item.visible=visible;
					item.maxLength = maxLength;
					item.minLength = minLength;
					item.dependent = dependent;
					item.extmap = extmap;
					
					// getIdentifier returns 0 for an unknown name, so entries whose key has no
					// matching id are logged and dropped.
					if (item.viewId <= 0) {
						TQLogUtils.e("找不到R.id." + item.key);
						continue;
					}
					// A later entry with the same view id replaces the earlier value but keeps its
					// original position in the linked map, so a node overrides its parent's entry
					// for the same view.
					attributes.put(item.viewId, item);
				}
			}
		}
		return attributes;
	}

	/**
	 * <p>
	 * 描述: 获取配置文件中指定名字节点的子节点列表，先递归加入parent配置的子节点，再加入自身的子节点
	 * 初次读取时从该节点获取请求参数前缀和资源包名
	 * @param key
	 * @param nodeLists
	 */
	private void getConfigNodes(String key, List<NodeList> nodeLists) {
		// Stops the parent chain for names that Util.isLegal rejects.
		if (!Util.isLegal(key)){
			return;
		}
		NodeList views = mConfiguration.getRootElement().getElementsByTagName(key);//获取已知tag的节点列表
		// getElementsByTagName searches the whole document, so a config name used on more than one
		// element is an error.
		if (views.getLength() > 1) {
			throw new RuntimeException("The config name must be unique----->:" + key);
		} else if (views.getLength() == 0) {
			return;
		}
		Node node = views.item(0);
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		// Checked before recursing, so it is the named node, not a parent, that supplies prefix
		// and package.
		if (mFirst) {
			mParamPrefix = TextUtils.isEmpty(mParamPrefix) ? ((Element) node).getAttribute("key-prefix") : mParamPrefix;
			mResourcePre = TextUtils.isEmpty(mResourcePre) ? ((Element) node).getAttribute("packageName") : mResourcePre;
			mFirst = false;
		}

		// Recursing before adding its own children puts ancestor lists first in nodeLists.
		getConfigNodes(((Element) node).getAttribute("parent"), nodeLists);
		if (node.hasChildNodes()) {
			nodeLists.add(node.getChildNodes());
		}
	}

	/**
	 * 获取Behavior所有实现类的实例
	 */
	public HashMap<String, IViewBehavioralControl> getAllClassesInstanceInPkg() {
		// Any exception makes the whole result null instead of a partial map.
		HashMap<String, IViewBehavioralControl> map = new HashMap<String, IViewBehavioralControl>(mBehaviorClass.size());
		try {
			Object obj;
			String key;
			//各行为控件类通过注解标记其类型
			for (Class<?> clazz : mBehaviorClass) {
				ViewControlType vcType = (ViewControlType) clazz.getAnnotation(ViewControlType.class);
				if (vcType.type() == null || vcType.type().length == 0) {
					TQLogUtils.d("*********The Type annonation can not be found in Class " + clazz.getName() + "*********");
					continue;
				}
				// Only the first entry of the annotation's type array is used as the map key.
				key = vcType.type()[0];
				//通过反射调用构造方法来获取类的实例
				obj = clazz.getConstructor().newInstance();
				if (obj instanceof IViewBehavioralControl)
					map.put(key, (IViewBehavioralControl) obj);
			}
		} catch (Exception e) {
			TQLogUtils.e(e);
			return null;
		}
		return map;
	}

	/**
	 * <p>
	 * 描述:根据传进来的具体的Class类来返回对应的wrapper 这里之所以需要进行wrapper操作的原因就是因为
	 * 基础数据类型是没有类的，所以如果传进来的值是基础数据类型就没办法执行函数
	 * 
	 * @param clazz
	 * @return
	 * @throws ClassNotFoundException
	 */
	Class<?> getWrapperClass(Class<?> clazz) throws ClassNotFoundException {
		// int is handled first; non-primitives are returned unchanged; char needs its own branch
		// because its wrapper is Character. Other primitives are capitalised by name, e.g. boolean
		// becomes java.lang.Boolean.
		if (clazz.equals(int.class)) {//基础类型转为对应的包装类
			return Integer.class;
		} else if (!clazz.isPrimitive()) {
			return clazz;
		} else if (clazz.equals(char.class)) {
			return Character.class;
		} else {
			String name = clazz.getName();
			return Class
					.forName("java.lang." + name.substring(0, 1).toUpperCase() + name.substring(1, name.length()));
		}
	}

	/**
	 * <p>
	 * 描述: 根据传来的id名获取id在R文件中的id
	 * 
	 * @param context
	 * @param name
	 * @return 对应的资源id，找不到时为0
	 */
	private int findIdByName(Context context, String name) {
		// The initial -1 is always overwritten; the lookup result is 0 when no id is found.
		int id = -1;
		if (!TextUtils.isEmpty(mResourcePre)) {
			// With a package prefix set, the fully qualified form "package:id/name" looks the id
			// up in that package instead of the app's own.
			id = context.getResources().getIdentifier(mResourcePre + ":" + resFileName_id  + "/" + name, null, null);
		} else {
			id = context.getResources().getIdentifier(name, resFileName_id,
					context.getPackageName());
		}
		return id;
	}

	/**
	 * 调用视图控件的方法，参照方法规则 methodName(Type type, ... )
	 * 
	 * @param context view 的上下文
	 * @param viewAttr 封装了控件 attr
	 * @param view 控件实例
	 * @param defaultValue 如果抓取失败 使用这个值作为setText 的参数
	 * @return
	 */
	public static boolean invokeCustomMethod(Context context,ViewAttribute viewAttr, View view, Object defaultValue) {
		// Returns false only when there are no methods; otherwise true, even if every call failed,
		// because failures are logged per method.
		if (viewAttr.method == null || viewAttr.method.size() == 0) 
			return false;
		for (Map.Entry<String, HashMap<String, String>> methodEntry : viewAttr.method.entrySet()) {
			String methodName = methodEntry.getKey();
			HashMap<String, String> params = methodEntry.getValue();
			Class<?>[] cacheClassArray = new Class<?>[params.size()];
			Class<?>[] cacheClassWrapperArray = new Class<?>[params.size()];
			Object[] objectArray = new Object[params.size()];
			boolean useDefault = false;
			try {
				int index = 0;
				// A method named "default" skips reflection and calls setText with the default
				// value.
				if (methodName.equals(TAG_USE_DEFAULT)) {
					useDefault = true;
				} else {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						// A parameter whose type key or value is "default" abandons the remaining
						// parameters and falls back to setText.
						if (entry.getKey().equals(TAG_USE_DEFAULT) || entry.getValue().equals(TAG_USE_DEFAULT)) {
							//当属性key或者value 任一等于 TAG_USE_DEFAULT ，说明没有定义方法，直接用默认方法追加
							useDefault = true;
							break;
						}
						// Strips the "#n" duplicate suffix added in read to get the type name.
						String key = entry.getKey().split("#")[0];
						Object value = entry.getValue();
						Class<?> cacheWrapper = mObjectReferenceWrap.get(key);
						if (cacheWrapper != String.class && cacheWrapper != CharSequence.class) {
							if (key.equals("Resource")) {
								value = getId(context, (String) value);
							} else {
								try {
									// Example: type "Integer" with value "12" becomes
									// Integer.valueOf("12"), i.e. 12; a conversion failure is
									// logged and passes null.
									value = cacheWrapper.getMethod("valueOf", String.class).invoke(null, value);
								} catch (Exception e) {
									TQLogUtils.e(e);
									value = null;
								}
							}
						}
						cacheClassWrapperArray[index] = cacheWrapper;
						cacheClassArray[index] = mObjectReference.get(key);
						objectArray[index++] = value;
					}
				}
				if (!useDefault) {
					Method method;
					try {
						// Tries the primitive signature first, e.g. setTextSize(float), then the
						// boxed one if no such method exists.
						method = view.getClass().getMethod(methodName, cacheClassArray);
					} catch (NoSuchMethodException e) {
						method = view.getClass().getMethod(methodName, cacheClassWrapperArray);// 非标准方法，Wrapper 的方法
					}
					// Method.invoke unboxes wrapper values for primitive parameters.
					method.invoke(view, objectArray);
				} else {
					// A null default becomes ""; a non-CharSequence default makes invoke throw,
					// which the catch below logs.
					view.getClass().getMethod(DEFAULT_METHOD , CharSequence.class).invoke(view, defaultValue == null ? "" : defaultValue);
				}
			} catch (Exception e) {
				TQLogUtils.e(e);
			}
		}
		return true;
	}

	private static int getId(Context context, String content) {
		// Example: "R.drawable.icon" becomes "R-drawable-icon", splits into three parts, and looks
		// up "icon" of type "drawable" in the app package; any other part count throws, and
		// invokeCustomMethod's catch logs it.
		content = content.replace(".", "-");
		String[] param = content.split("-");
		if (param.length != 3) {
			throw new IllegalArgumentException("The value with the type \"Resource\" must like \"R.xx.xx\"");
		}
		return context.getResources().getIdentifier(param[2], param[1],context.getPackageName());
	}

	/**
	 * ViewControl 配置文件中每个控件的参数
	 * 
	 */
	public static class ViewAttribute {
		/**
		 * Two attributes are equal when their keys are equal.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof ViewAttribute && ((ViewAttribute) o).key.equals(key)) {
				return true;
			}
			return false;
		}

		public String key = null; // key 对应控件的命名   ,如:rd_is_stable_resident_life
		public String requestKey = null; // key 对应请求拼装数据的参数    如:isMigrant
		public String requestDefault = null; // 请求参数的默认值
		public BehaviorType type = null; // 行为类型
		public Integer viewId; // view id
		public Boolean required = false; // 是否是必须的
		public Boolean optionalCallback = false; // 是否支持可选回调方法
		public String requiredRemind = "";
		public String validateMethoid = "";
		public Boolean addClearSelection = false; // 单选控件是否显示取消选项
		/**
		 * The outer key is the method name; the inner linked map holds type key to raw string
		 * value, in argument order.
		 */
		public HashMap<String, HashMap<String, String>> method = new HashMap<String, HashMap<String, String>>(); // 自定义回调方法数据，用来构造Class 的Java 方法
		/**
		 * read always assigns this from the attribute, so an absent visible attribute gives ""
		 * rather than "visible".
		 */
		public String visible = "visible";// 是否显示
		/**
		 * read fills this from maxLength, with 10000 passed as the fallback argument, and
		 * minLength with 0.
		 */
		public Integer maxLength; // 最大长度
		public Integer minLength; // 最小长度
		public String dependent; // 依赖的控件id
		public String extmap;
	}

}
