/*
 * Binds a form configuration to a view tree and keeps one input item per configured view key.
 * applyConfig builds a ControllerCore once, reads the per-view attributes for a config name once,
 * then binderView walks them in order. For each view it applies visibility, creates an input item
 * or reuses a stored one, restores saved values, and runs the view's behavior. getRequestParams
 * later reads values back from visible views, merges extra parameters and drops queued removals.
 * validateRequestParams checks those values against the required, length and custom rules
 * collected during binding. Most public methods read rootView, mAttrs or mAutoInputItems, so
 * applyConfig must run first.
 */
package com.aldelin.lib.viewcontrol;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldelin.lib.util.TQLogUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;
import com.aldelin.lib.util.ViewShakeUtil;
import com.aldelin.lib.util.entity.Result;
import com.aldelin.lib.viewcontrol.behavior.BehaviorType;
import com.aldelin.lib.viewcontrol.core.ControllerCore;
import com.aldelin.lib.viewcontrol.core.ControllerCore.ViewAttribute;
import com.aldelin.lib.viewcontrol.model.ButtonInputItem;
import com.aldelin.lib.viewcontrol.model.CheckInputItem;
import com.aldelin.lib.viewcontrol.model.InputItem;
import com.aldelin.lib.viewcontrol.model.MultiOptionalInputItem;
import com.aldelin.lib.viewcontrol.model.OptionalInputItem;
import com.aldelin.lib.viewcontrol.model.TextInputItem;
import com.aldelin.lib.viewcontrol.view.itembox.ButtonItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.EditItemBox;
import com.aldelin.lib.viewcontrol.view.itembox.ItemBoxBase;
import com.aldelin.lib.viewcontrol.view.itembox.SwitchItemBox;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 动态表单配置的管理器，为解析表单配置，管理表单显示样式，存储表单填报数据服务。
 * 
 * <pre>
 * 1.使用前必须调用 applyConfig(...)函数方法为view动态绑定各种属性、行为等。
 * 2.调用 getInputItemByViewId 之类的函数方法可以找到每个表单控件存储的数据。
 * 3.调用 applyConfig 之前可以先 setDefaultViewConfigXmlResId || setStoreInputItems || setExtendViewConfigXmlResId.
 * 4.建议控件存储数据的key用控件资源名，这样可以简化编码。
 * </pre>
 */
public class ViewBehavioralController {

	/**
	 * 默认表单的 resId。 如果使用这个功能，则在 application || activity 中调用它的
	 * setDefaultViewConfigXmlResId 函数方法，将resId传入这个函数方法中
	 * 
	 * @see ViewBehavioralController#setDefaultViewConfigXmlResId
	 */
	public static int default_viewConfigXmlResId;

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 可选 resId。
	 */
	private int extendViewConfigXmlResId;

	/**
	 * 表单配置的根节点
	 */
	private View rootView;

	/**
	 * 解析表单配置的类
	 */
	private ControllerCore mControllerCore;

	/**
	 * 解析表单控件类型的行为控制器，由展现类型和其对应的行为处理类构成
	 */
	private Map<String, IViewBehavioralControl> mController;

	/**
	 * 存储配置xml中的各个控件及各自配置
	 */
	private LinkedHashMap<Integer, ViewAttribute> mAttrs;

	/**
	 * 按控件key存储每个控件对应的输入项
	 */
	private Map<String, InputItem> mAutoInputItems;

	/**
	 * 需要存储数据的输入项<b>mStoreInputItems</b>需要在applyConfig之前setStoreInputItems
	 */
	private Map<String, InputItem> mStoreInputItems;

	/**
	 * 请求串的Map对象
	 */
	private Map<String, String> mRequestParams;

	/**
	 * 临时Prefix
	 */
	private String mTempPrefix;
	/**
	 * 额外的请求参数
	 */
	private HashMap<String, String> mExtraRequestParams = new HashMap<String, String>();
	/**
	 * 临时保存请求值(用requestKey 作key)
	 */
	private Map<String, String> temRequest;

	/**
	 * 待删除的参数，该队列由removeRequestParameter函数控制
	 */
	private ArrayList<String> mPendingRemoveParams;

	/**
	 * 跳过校验队列
	 */
	private ArrayList<String> mIgnoreRequired = new ArrayList<String>();

	/**
	 * Delegates with a null prefix, so mTempPrefix stays null until setTempPrefix is called.
	 */
	public ViewBehavioralController(Context context) {
		this(context, null);
	}

	public ViewBehavioralController(Context mContext, String tempPrefix) {
		this.mContext = mContext;
		// A null or empty prefix is not stored, which leaves mTempPrefix null rather than "".
		if (!TextUtils.isEmpty(tempPrefix))
			this.mTempPrefix = tempPrefix;
	}

	/**
	 * 表单配置初始化，并为动态表单的显示绑定属性和行为的入口。
	 * <p>
	 * 在Activity.setContentView()后调用。<b>为了方便使用，直接提供activity调用的方法。</b>
	 * </p>
	 * 
	 * 使用前：
	 * <ul>
	 * <li>
	 * 在application || activity中调用 setDefaultViewConfigXmlResId设置默认表单配置id||
	 * setStoreInputItems setStoreInputItem 设置需要存储数据的控件 其中必须设置resourcePrefex in
	 * controllerCore||在configName中包含；</li>
	 * <li>setExtendViewConfigXmlResId于setDefaultViewConfigXmlResId二选一：</li>
	 * </ul>
	 * 
	 * @see ViewBehavioralController#ViewBehavioralController
	 * @see ViewBehavioralController#setDefaultViewConfigXmlResId(int)
	 * @see ViewBehavioralController#setExtendViewConfigXmlResId(int)
	 * @see ViewBehavioralController#setStoreInputItems(Map)
	 * @see ViewBehavioralController#setStoreInputItem(String, InputItem)
	 * 
	 * @param activity
	 *            用其window的根节点获取view对象；
	 * @param configName
	 *            配置名
	 */
	public void applyConfig(Activity activity, String configName) {
		this.applyConfig(activity.getWindow(), configName);
	}

	/**
	 * 表单配置初始化，并为动态表单的显示绑定属性和行为的入口。
	 * <p>
	 * Activity.setContentView()后调用
	 * </p>
	 * 使用前：
	 * <ul>
	 * <li>在application || activity中调用 setDefaultViewConfigXmlResId设置默认表单配置id||
	 * setStoreInputItems setStoreInputItem 设置需要存储数据的控件 其中必须设置resourcePrefex in
	 * controllerCore||在configName中包含；</li>
	 * <li>setExtendViewConfigXmlResId于setDefaultViewConfigXmlResId二选一：</li>
	 * </ul>
	 * 
	 * @see ViewBehavioralController#ViewBehavioralController
	 * @see ViewBehavioralController#setDefaultViewConfigXmlResId(int)
	 * @see ViewBehavioralController#setExtendViewConfigXmlResId(int)
	 * @see ViewBehavioralController#setStoreInputItems(Map)
	 * @see ViewBehavioralController#setStoreInputItem(String, InputItem)
	 * 
	 * @param window
	 *            用其decorView获取view对象；
	 * @param configName
	 *            配置名
	 */
	public void applyConfig(Window window, String configName) {
		// The decor view is the window's top view, so findViewById later searches everything the
		// activity put into the window.
		this.applyConfig(window.getDecorView(), configName);
	}

	/**
	 * 表单配置初始化，并为动态表单的显示绑定属性和行为的入口。
	 * <p>
	 * Activity.setContentView()后调用
	 * </p>
	 * 使用前：
	 * <ul>
	 * <li>在application || activity中调用 setDefaultViewConfigXmlResId设置默认表单配置id||
	 * setStoreInputItems setStoreInputItem 设置需要存储数据的控件 其中必须设置resourcePrefex in
	 * controllerCore||在configName中包含；</li>
	 * <li>setExtendViewConfigXmlResId于setDefaultViewConfigXmlResId二选一：</li>
	 * </ul>
	 * 
	 * @see #ViewBehavioralController
	 * @see #setDefaultViewConfigXmlResId(int)
	 * @see #setExtendViewConfigXmlResId(int)
	 * @see #setStoreInputItems(Map)
	 * @see #setStoreInputItem(String, InputItem)
	 * 
	 * @param rootView
	 *            根节点：可以通过view.findViewById找到指定id的控件，也可以调用getRootView方法
	 * @param configName
	 *            配置文件名
	 */
	public void applyConfig(View rootView, String configName) {
		this.rootView = rootView;
		// The core and the behavior map are built only on the first call, and later calls reuse
		// them. Changing either resource id after the first applyConfig therefore has no effect. A
		// positive extend id wins; otherwise the static default is used.
		if (mControllerCore == null) {
			mControllerCore = new ControllerCore(mContext,
					extendViewConfigXmlResId > 0 ? extendViewConfigXmlResId
							: default_viewConfigXmlResId);
			mController = mControllerCore.getAllClassesInstanceInPkg();
		}
		// The prefix is pushed to the core on every call, so a prefix set with setTempPrefix
		// between calls still reaches the core.
		mControllerCore.setPrefix(mTempPrefix);
		// Attributes are read only once. A second applyConfig with a different configName keeps
		// the first config's attributes and just rebinds them to the new root.
		if (mAttrs == null) {
			mAttrs = mControllerCore.read(mContext, configName);
		}
		binderView();
	}

	/**
	 * 临时保存request Values(用requestKey 作key)
	 * 
	 * @param tem
	 */
	public void setTemRequest(Map<String, String> tem) {
		// putRequestParams reads this map during binding, so it must be set before applyConfig or
		// refreshView for the saved values to be restored.
		this.temRequest = tem;
	}

	/**
	 * 修改默认的表单配置文件id时，可以使用该函数方法。<br>
	 * 该配置文件描述了表单editText, radioGroup，button等的属性、行为。
	 * 
	 * @param resId
	 *            表单配置xml的资源id
	 */
	public static void setDefaultViewConfigXmlResId(int resId) {
		// Static and shared by every controller; each controller reads it only when its core is
		// first created.
		default_viewConfigXmlResId = resId;
	}

	/**
	 * 可选配置id 各个表单的具体对应的数据存储属性配置（配置XML）
	 * 
	 * @param resId
	 *            可选配置id
	 */
	public void setExtendViewConfigXmlResId(int resId) {
		this.extendViewConfigXmlResId = resId;
	}

	/**
	 * 设置需要存储数据的控件，该存储控件会将与xml中的资源id相同的view，映射到activity hold的数据结构内
	 * <p>
	 * Key是资源名（形如 包名:id/控件名），如果不能一一对应，就无法保证数据被正确存储
	 * </p>
	 * 
	 * @param items
	 */
	public void setStoreInputItems(Map<String, InputItem> items) {
		// Replaces the whole map; keys must equal the resource name that handleView builds for
		// each view, or the stored item is ignored.
		this.mStoreInputItems = items;
	}

	/**
	 * 设置需要存储数据的控件，该存储控件会将与xml中的资源id相同的view，映射到activity hold的数据结构内
	 * <p>
	 * Key是资源名（形如 包名:id/控件名），如果不能一一对应，就无法保证数据被正确存储
	 * </p>
	 * 
	 * @param key
	 *            需要存储数据的view的资源名
	 * @param item
	 */
	public void setStoreInputItem(String key, InputItem item) {
		// Created lazily so single items can be added without first passing a whole map.
		if (mStoreInputItems == null) {
			mStoreInputItems = new HashMap<String, InputItem>();
		}
		mStoreInputItems.put(key, item);
	}

	/**
	 * 1.遍历LinkedHashMap ， 存储的数据中包含了view id,
	 * requestKey等配置 2.根据view id 定位动态表单中的view
	 * 3.为定位的view绑定各个属性
	 */
	private void binderView() {
		// The map keeps the config order. That order matters because a dependent view looks up its
		// dependency in mAutoInputItems, so the dependency must be bound earlier.
		Iterator<Entry<Integer, ViewAttribute>> itor = mAttrs.entrySet()
				.iterator();
		// A new map on each pass, so refreshView drops auto-created items and makes new ones; only
		// items from mStoreInputItems carry over.
		mAutoInputItems = new HashMap<String, InputItem>();
		while (itor.hasNext()) {
			Entry<Integer, ViewAttribute> entry = itor.next();
			ViewAttribute viewAttr = entry.getValue();
			// Visibility is applied only when the view exists, but handleView still runs with a
			// null view so the item gets registered.
			View object = rootView.findViewById(viewAttr.viewId);
			if (object != null) {
				try {
					// A visibility failure, such as a null visible value, is printed and binding
					// moves on to the next entry.
					setViewVisibleStatus(viewAttr.visible, object);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			this.handleView(viewAttr, object);
		}
	}

	private void handleView(ViewAttribute viewAttr, View object) {
		InputItem inputItem = null;
		// With core prefix "p" and key "name" this gives "p:id/name". Without a prefix the fixed
		// mDefultResource string is put in front of the key.
		String resourceName = TextUtils.isEmpty(mControllerCore
				.getmResourcePre()) ? mDefultResource + viewAttr.key
				: mControllerCore.getmResourcePre() + ":id/" + viewAttr.key;
		// Without a matching stored item, a fresh item is made from the configured type; any type
		// not listed falls back to a TextInputItem.
		if (mStoreInputItems == null
				|| !mStoreInputItems.containsKey(resourceName)) {
			switch (viewAttr.type) {
			case Button:
				inputItem = new ButtonInputItem(viewAttr.viewId);
				break;
			case Text:
				inputItem = new TextInputItem(viewAttr.viewId);
				break;
			case CheckBox:
				inputItem = new CheckInputItem(viewAttr.viewId);
				break;
			case Optional:
				inputItem = new OptionalInputItem(viewAttr.viewId);
				break;
			case MultiOptional:
				inputItem = new MultiOptionalInputItem(viewAttr.viewId);
				break;
			default:
				inputItem = new TextInputItem(viewAttr.viewId);
				break;
			}
		} else {
			inputItem = mStoreInputItems.get(resourceName);
			// A stored item whose type differs from the configured type aborts the whole binding
			// with a RuntimeException.
			if (inputItem.getInputType() != viewAttr.type) {
				throw new RuntimeException("类型警告：" + resourceName + "控件类型不匹配");
			}
		}
		// The item keeps the bare key, not the full resource name used for the stored-item lookup.
		inputItem.setResourceName(viewAttr.key);
		inputItem.setRequestKey(viewAttr.requestKey);
		// Saved values are restored before the behavior runs, so the behavior and fillViewData
		// already see the restored value.
		putRequestParams(inputItem);// 用临时保存的请求值回填输入项
		// A later entry with the same key replaces the earlier item.
		mAutoInputItems.put(viewAttr.key, inputItem);
		executeBehavior(object, viewAttr, inputItem);
	}

	public InputItem getInputItemByViewId(int viewId) {
		// The id must be a configured view id; otherwise get returns null and reading .key throws.
		return mAutoInputItems.get(mAttrs.get(viewId).key);
	}

	public InputItem getInputItemByViewAttr(ViewAttribute viewAattr) {
		return mAutoInputItems.get(viewAattr.key);
	}

	/**
	 * A single pending required-override: only one key is held at a time, and executeBehavior
	 * applies it when it reaches that key.
	 */
	private boolean require = false;
	private String key = null;

	/**
	 * 设置单个control是否为必选项
	 */
	public void setViewRequire(String key, boolean required) {
		// Takes effect only when executeBehavior next runs for this key, for example through
		// refreshViewById or refreshView. A later call replaces the earlier key.
		this.key = key;
		require = required;
	}

	/**
	 * 执行动态表单的对应控件的行为/属性，并初始化该控件的样式
	 * 
	 * @param view
	 *            entry对应的view
	 * @param entry
	 *            包含行为控制器、对应view的内部和外部配置属性
	 * @param inputItem
	 *            存有表单数据的inputItem，可以在任何地方获取输入项中的会话内容。
	 */
	public void executeBehavior(View view, ViewAttribute entry,
			InputItem inputItem) {
		// Returns before addValidateData, so a view missing at binding is never checked by
		// validateRequestParams, though its input item stays registered.
		if (view == null) {
			Log.d("", "View with key " + entry.key + " is not found");
			return;
		}

		// The map is keyed by request key, so two entries sharing a request key keep only the last
		// one for validation.
		addValidateData(entry);

		// The override is applied only when the required attribute is non-null and the view is an
		// ItemBoxBase. It is written into the shared ViewAttribute, so validation also sees the
		// new value.
		if (entry.required != null && view instanceof ItemBoxBase) {
			// 分阶段判断（先初始化后改变）
			if (key != null && key.equals(entry.key)) {
				entry.required = require;
			}
			((ItemBoxBase) view).setRequire(entry.required);
		}
		// Format is "key:value" pairs joined by ";". For example, "a:1;b:2" adds a→1 and b→2. The
		// -1 limit keeps empty values, so "a:" adds a→"". "a:b:c" adds a→b and drops the rest.
		// Parts without ":" are logged and skipped.
		if (!TextUtils.isEmpty(entry.extmap)) {
			String[] extmap;
			if (entry.extmap.contains(";")) {
				extmap = entry.extmap.split(";");
			} else {
				extmap = new String[] { entry.extmap };
			}
			for (String ext : extmap) {
				if (ext.contains(":")) {
					String extSplit[] = ext.split(":", -1);
					inputItem.addExtConfig(extSplit[0], extSplit[1]);
				} else {
					TQLogUtils
							.e("extmap 配置的key和value必须以 : 符号间隔，多个配置之间以 ; 符号分割");
					continue;
				}

			}
		}

		// The dependent value names an earlier CheckInputItem key; a leading "-" inverts the link.
		// With "-agree", the view shows while agree is unchecked and hides once it is checked.
		if (!TextUtils.isEmpty(entry.dependent)) {

			InputItem checkInputItem = null;
			String depentKey = entry.dependent;

			if (depentKey.startsWith("-")) {
				checkInputItem = mAutoInputItems.get(depentKey.substring(1));
			} else {
				checkInputItem = mAutoInputItems.get(depentKey);
			}

			// Fails hard when the dependency is unknown or not yet bound, which happens when it
			// comes later in the config order.
			if (checkInputItem == null) {
				throw new RuntimeException("R.id." + entry.key + " 控件所依赖的 R.id."
						+ depentKey + "未找到，必须先定义被依赖控件，请检查layout文件和viewconfig文件");
			}

			if (!(checkInputItem instanceof CheckInputItem)) {
				throw new RuntimeException("R.id." + entry.key + " 控件所依赖的 R.id."
						+ depentKey + " 只能是CheckInputItem");

			} else {
				if (depentKey.startsWith("-")) {
					CheckInputItem item = (CheckInputItem) checkInputItem;
					// Registers the view with the check item for later changes and sets the
					// starting visibility from its current checked state.
					item.addDependedCloseView(view);
					view.setVisibility(item.isChecked() ? View.GONE
							: View.VISIBLE);
				} else {
					CheckInputItem item = (CheckInputItem) checkInputItem;
					item.addDependedView(view);
					view.setVisibility(item.isChecked() ? View.VISIBLE
							: View.GONE);
				}

			}
		}

		// Text entries, or all entries when no behavior map exists, are filled directly. Every
		// other type must have a behavior registered under its type value, since the map result is
		// called without a null check.
		if (mController == null || entry.type == BehaviorType.Text) {
			fillViewData(view, entry, inputItem);
		} else {
			mController.get(entry.type.getValue()).dispatchBehavior(mContext,
					entry, view, inputItem, this);
		}
	}

	private final String GONE = "gone";
	private final String VISIBLE = "visible";
	private final String INVISIBLE = "invisible";

	/**
	 * Values are compared exactly: "visible", "invisible" or "gone". Any other string leaves the
	 * visibility as it is, and a null value throws, which binderView catches.
	 */
	private void setViewVisibleStatus(String visible, View object) {
		if (visible.equals(VISIBLE)) {
			object.setVisibility(View.VISIBLE);
		} else if (visible.equals(INVISIBLE)) {
			object.setVisibility(View.INVISIBLE);
		} else if (visible.equals(GONE)) {
			object.setVisibility(View.GONE);
		}
	}

	/**
	 * Used in handleView only when the core has no resource prefix; the key is appended directly.
	 */
	private String mDefultResource = "com.aldelin.cmm.sichuan:id/";
	/**
	 * 校验的数据
	 */
	private HashMap<String, ViewAttribute> mValidateMap = new HashMap<String, ViewAttribute>();

	private void addValidateData(ViewAttribute entity) {
		mValidateMap.put(entity.requestKey, entity);
	}

	/**
	 * 该方法实现，将输入项中的显示文本默认填入到对应的控件中
	 */
	private void fillViewData(View view, ViewAttribute entity,
			InputItem inputItem) {
		// A custom method from ControllerCore runs first; when it returns true, the automatic fill
		// is skipped.
		try {
			// 1. 调用固定的自定义回调方法
			if (ControllerCore.invokeCustomMethod(mContext, entity, view,
					inputItem)) {
				return;
			}

			// 2. 自动处理
			if (inputItem != null) {
				if (view instanceof TextView) {
					((TextView) view).setText(inputItem.getDisplayText());
				} else if (view instanceof ItemBoxBase) {
					((ItemBoxBase) view).setContent(inputItem.getDisplayText());
				} else {
					// Views without a public setText(String) throw NoSuchMethodException, which is
					// logged, and nothing is filled.
					view.getClass()
							.getMethod("setText", new Class<?>[] { String.class })
							.invoke(view, inputItem.getDisplayText());
				}
			}
		} catch (Exception e) {
			TQLogUtils.e(e);
		}
	}

	/**
	 * <p>
	 * 获取服务请求串
	 * </p>
	 * 
	 * @return 请求串的map
	 */
	public Map<String, String> getRequestParams(boolean update) {

		// Reuses the cached map unless update is true or nothing has been built yet.
		if (update || mRequestParams == null) {
			mRequestParams = getRequestParams();
		}
		return mRequestParams;
	}

	/**
	 * <p>
	 * 获取服务请求串
	 * </p>
	 * 
	 * @return 请求串的map
	 */
	public Map<String, String> getRequestParams() {
		// The same map object is cleared and refilled, so a map returned earlier, or one passed to
		// setRequestParams, changes too.
		if (mRequestParams == null) {
			mRequestParams = new HashMap<String, String>();
		} else {
			mRequestParams.clear();
		}
		Iterator<InputItem> itor = mAutoInputItems.values().iterator();

		while (itor.hasNext()) {
			InputItem inputItem = itor.next();
			// Items without a request key never reach the map.
			if (TextUtils.isEmpty(inputItem.getRequestKey())) {
				continue;
			}

			// Only Text and Button items are read back from their views; other types keep the
			// request value their behavior set.
			if (inputItem.getInputType() == BehaviorType.Text
					|| inputItem.getInputType() == BehaviorType.Button) {

				View view = rootView.findViewById(inputItem.getResourceId());

				// Hidden (INVISIBLE or GONE) or missing views are left out entirely, even when
				// their item holds a value.
				if (view == null || view.getVisibility() != View.VISIBLE) {
					continue;
				}

				String text;

				if (view instanceof TextView) {
					text = ((TextView) view).getText().toString();
				} else if (view instanceof ItemBoxBase) {
					text = ((ItemBoxBase) view).getContent();
				} else {
					try {
						Object result = view.getClass().getMethod("getText")
								.invoke(view);
						text = result == null ? "" : result.toString();
					} catch (NoSuchMethodException e) {
						showTip("Can not find the method named getText in the view:"
								+ view.getClass().getName());
						TQLogUtils.e(e);
						// This skips only this item, so items after this one are still
						// collected. The extras and removals below still apply.
						continue;
					} catch (Exception e) {
						TQLogUtils.e(e);
						continue;
					}
				}

				// 去除首尾空格
				inputItem.setRequestValue(text.trim());
			}

			// A null value is stored as "" both in the map and in the item, so validation sees an
			// empty value rather than a missing one.
			String value = inputItem.getRequestValue();
			String requestKey = inputItem.getRequestKey();
			if (value == null) {
				value = "";
				inputItem.setRequestValue("");
			}

			if (TextUtils.isEmpty(requestKey)) {
				continue;
			}

			mRequestParams.put(requestKey, value);
		}

		// 加入外部传入参数
		mRequestParams.putAll(mExtraRequestParams);

		// 移除需要移除的参数
		if (mPendingRemoveParams != null) {
			// Runs after the extras are merged, so a queued key is dropped even if an extra with
			// that key was added later.
			for (String key : mPendingRemoveParams) {
				mRequestParams.remove(key);
			}
		}

		return mRequestParams;
	}

	/**
	 * <p>
	 * 输入请求串
	 * </p>
	 */
	public void setRequestParams(Map<String, String> mRequestParams) {
		// Replaces the cached map; the next getRequestParams() clears and refills this same
		// object.
		this.mRequestParams = mRequestParams;
	}

	/**
	 * 用临时保存的请求值填充输入项
	 * 
	 * @param inputItem
	 */
	public void putRequestParams(InputItem inputItem) {
		String paramValue;
		// Does nothing when the saved map is null or empty, when the item is null, or when the
		// item's request key is not in the map.
		if (temRequest != null && inputItem != null && temRequest.size() != 0
				&& temRequest.containsKey(inputItem.getRequestKey())) {
			paramValue = temRequest.get(inputItem.getRequestKey());
			if (inputItem instanceof OptionalInputItem) {
				((OptionalInputItem) inputItem).setRequestValue(paramValue);
			} else if (inputItem instanceof MultiOptionalInputItem) {
				((MultiOptionalInputItem) inputItem).setRequestValue(paramValue);
			} else if (inputItem instanceof CheckInputItem) {
				((CheckInputItem) inputItem).setRequestValue(paramValue);
			} else {
				inputItem.setRequestValue(paramValue);
			}
		}
	}

	/**
	 * <p>
	 * 请求校验
	 * <ul>
	 * <li>1. 首先判断请求参数是否合法</li>
	 * <li>2. 通过反射,调用指定方法，实现特殊字段参数的校验</li>
	 * </ul>
	 * </p>
	 * 
	 * @return 请求参数是否合法
	 */
	public boolean validateRequestParams(Map<String, String> mRequestParams) {
		// Only entries whose views existed at binding are present, each keyed by request key.
		Set<Entry<String, ViewAttribute>> entrys = mValidateMap.entrySet();

		Iterator<Entry<String, ViewAttribute>> entryIterator = entrys
				.iterator();

		while (entryIterator.hasNext()) {
			Entry<String, ViewAttribute> entry = entryIterator.next();
			String requestKey = entry.getKey();
			if (TextUtils.isEmpty(requestKey)) {
				continue;
			}
			// Ignored keys skip every check, including the custom method.
			if (mIgnoreRequired.contains(requestKey)) // 首先判断该字段是否被忽略
				continue;
			ViewAttribute viewAttr = entry.getValue();
			View view = rootView.findViewById(viewAttr.viewId);
			// A hidden view skips validation; a missing view (null) is still checked against the
			// map value.
			if (view != null && view.getVisibility() != View.VISIBLE)
				continue;

			// When Util.isLegal accepts the value, the length is checked and then the custom
			// method. Otherwise a required field fails with a tip, a shake and focus, while an
			// optional one is skipped without running the custom method.
			String requestValue = mRequestParams.get(requestKey);
			Boolean required = viewAttr.required;
			String requiredRemind = viewAttr.requiredRemind;
			String validateMethoid = viewAttr.validateMethoid;
			// 1. 判断是否非空
			if (Util.isLegal(requestValue)) {
				// 2. 判断长度是否符合要求
				if (!isLengthLegal(requestValue, viewAttr)) {
					return false;
				}
			} else if (required != null && required) {
				if (!TextUtils.isEmpty(requiredRemind)) {
					showTip(requiredRemind);
				} else {
					showTip("请填写所有必填项");
				}

				ViewShakeUtil.newInstance(mContext).shake(view);
				focusView(viewAttr.viewId);
				// Returns at the first failing field, so each call shows at most one tip.
				return false;
			} else {
				continue;
			}

			// 3. 通过反射，实现特殊字段参数的校验
			if (Util.isLegal(validateMethoid)) {
				// The method name comes from the config and is looked up on Validate.
				boolean validate = execValidateMethod(view, validateMethoid,
						requestValue);
				if (!validate) {
					focusView(viewAttr.viewId);
					return false;
				}
			}
		}

		return true;
	}

	public boolean multiValidateRequestParams(
			Map<String, String> mRequestParams, String configName) {
		// With nothing bound for validation, only required presence is checked from the
		// attributes, with no tips, shaking or focus.
		if (mValidateMap == null || mValidateMap.size() == 0) {
			if (mAttrs == null) {
				mAttrs = mControllerCore.read(mContext, configName);
			}

			for (ViewAttribute viewAttr : mAttrs.values()) {
				String requestKey = viewAttr.requestKey;
				String requestValue = mRequestParams.get(requestKey);

				if (viewAttr.required
						&& (!mRequestParams.containsKey(requestKey)
								|| requestValue == null || "".equals(requestValue))) {
					return false;
				}
			}
			return true;
		}
		return validateRequestParams(mRequestParams);
	}

	/**
	 * 判断字符串长度是否合法
	 * 
	 * @param strValue
	 *            输入字符串
	 * @param viewAttr
	 *            表单信息
	 * @return
	 */
	private boolean isLengthLegal(String strValue, ViewAttribute viewAttr) {
		boolean legal = true;
		// Max is checked before min, so only one tip appears. For example, with maxLength 10 a
		// 12-character value shows the "more" message with 10; with minLength 2 a 1-character
		// value shows the "less" message with 2.
		if (strValue.length() > viewAttr.maxLength) {
			showTip(String.format(
					mContext.getString(R.string.text_length_warning_more_msg),
					viewAttr.maxLength));
			legal = false;
		} else if (strValue.length() < viewAttr.minLength) {
			showTip(String.format(
					mContext.getString(R.string.text_length_warning_less_msg),
					viewAttr.minLength));
			legal = false;
		}

		if (!legal) {
			focusView(viewAttr.viewId);
			View view = rootView.findViewById(viewAttr.viewId);
			ViewShakeUtil.newInstance(mContext).shake(view);
			return false;
		}

		return true;
	}

	/**
	 * <p>
	 * 通过反射,实现特殊字段参数的校验
	 * </p>
	 * 
	 * @return 校验是否通过
	 */
	private boolean execValidateMethod(View view, String methoidName,
			String requestValue) {

		try {
			// A fresh Validate is made per call. The method must be declared on Validate, take one
			// String and return a Result. Any failure, such as a missing method, a thrown
			// exception or a bad cast, is logged and the value counts as valid.
			Validate validate = Validate.class.newInstance();
			Method method = validate.getClass().getDeclaredMethod(methoidName,
					String.class);
			Result result = (Result) method.invoke(validate, requestValue);
			if (!result.isLegal()) {
				Tip.show(result.getError());
				ViewShakeUtil.newInstance(mContext).shake(view);
			}

			return result.isLegal();

		} catch (Exception e) {
			TQLogUtils
					.e("Can not found the method to validate the data, the method name is "
							+ methoidName);
			TQLogUtils.e(e);
		}

		return true;
	}

	/**
	 * 焦点
	 * 
	 * @param viewId
	 */
	private void focusView(int viewId) {
		View focusView = rootView.findViewById(viewId);
		if (focusView != null) {
			// Only EditText and EditItemBox views get focus; any other view is left unchanged.
			if (focusView instanceof EditText) {
				focusView.requestFocus();

			} else if (focusView instanceof EditItemBox) {
				((EditItemBox) focusView).getEditText().requestFocus();

			}
		}
	}

	public void addRequestParameter(String key, String value) {
		// Extras persist across getRequestParams calls and override view values with the same key
		// until they are removed.
		mExtraRequestParams.put(key, value);
	}

	/**
	 * 添加请求参数（优先级高于{@link #getRequestParams()}方法获得的参数）
	 * 
	 * @param viewId
	 * @param value
	 */
	public void addRequestParameter(int viewId, String value) {
		// Unknown view ids, or ids without a legal request key, are ignored.
		ViewAttribute viewAttr = mAttrs.get(viewId);
		if (viewAttr != null && Util.isLegal(viewAttr.requestKey)) {
			mExtraRequestParams.put(viewAttr.requestKey, value);
		}
	}

	/**
	 * 清除待删除参数队列，防止错误情况被累积
	 */
	public void resetPendingRemoveQueue() {
		// The queue otherwise persists, so every later getRequestParams keeps dropping the queued
		// keys.
		if (mPendingRemoveParams != null) {
			mPendingRemoveParams.clear();
		}
	}

	public void removeFromPendingRemoveQueue(int viewId) {
		if (null != mPendingRemoveParams) {
			ViewAttribute viewAttr = mAttrs.get(viewId);
			if (viewAttr != null && viewAttr.requestKey != null) {
				mPendingRemoveParams.remove(viewAttr.requestKey);
			}
		}
	}

	public void removeFromPendingRemoveQueue(String requestKey) {
		if (null != mPendingRemoveParams) {
			// ArrayList.remove drops only the first occurrence, so a key queued twice needs two
			// calls.
			mPendingRemoveParams.remove(requestKey);
		}
	}

	public void removeRequestParameter(int viewId) {
		ViewAttribute viewAttr = mAttrs.get(viewId);
		if (viewAttr != null && Util.isLegal(viewAttr.requestKey)) {
			removeRequestParameter(viewAttr.requestKey);
		}
	}

	/**
	 * 删除请求参数
	 * 
	 * @param key
	 */
	public void removeRequestParameter(String key) {
		// If the key was an extra, removing it from the extras is enough. Otherwise it is queued,
		// so the view's value is dropped from every later getRequestParams until it is dequeued or
		// the queue is reset.
		if (mExtraRequestParams.remove(key) == null) { // !不存在则添加至下推队列

			if (mPendingRemoveParams == null)
				mPendingRemoveParams = new ArrayList<String>();
			mPendingRemoveParams.add(key);
		}
	}

	/**
	 * The id must be configured; it rebinds one view and replaces its auto-created item, or reuses
	 * the stored one.
	 */
	public void refreshViewById(int id) {
		ViewAttribute viewAttr = mAttrs.get(id);
		View object = rootView.findViewById(id);
		handleView(viewAttr, object);
	}

	public void refreshView() {
		// Rebinds every view and rebuilds mAutoInputItems, while mValidateMap keeps its entries
		// and adds new ones.
		binderView();
	}

	public void ignoreRequired(String requestKey) {
		// Keeps the list free of duplicates, so one restoreRequired call undoes it.
		if (!mIgnoreRequired.contains(requestKey))
			mIgnoreRequired.add(requestKey);
	}

	public boolean restoreRequired(String requestKey) {
		// Returns whether the key had been ignored.
		return mIgnoreRequired.remove(requestKey);
	}

	/**
	 * 设置某个字段非必填
	 * 
	 * @param viewId
	 */
	public void ignoreRequired(int viewId) {
		ViewAttribute viewAttr = mAttrs.get(viewId);
		if (viewAttr != null && Util.isLegal(viewAttr.requestKey)) {
			ignoreRequired(viewAttr.requestKey);
		}
	}

	/**
	 * 恢复某个字段的必填属性
	 * 
	 * @param viewId
	 */
	public boolean restoreRequired(int viewId) {
		ViewAttribute viewAttr = mAttrs.get(viewId);
		if (viewAttr != null && Util.isLegal(viewAttr.requestKey)) {
			return restoreRequired(viewAttr.requestKey);
		}
		return false;
	}

	public void setAllViewEnable(boolean mode) {
		// Walks only the entries registered for validation and skips views that are not visible.
		Iterator<Entry<String, ViewAttribute>> iterator = mValidateMap
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, ViewAttribute> entry = iterator.next();
			ViewAttribute viewAttr = entry.getValue();
			View object = rootView.findViewById(viewAttr.viewId);
			if (object.getVisibility() != View.VISIBLE) {
				continue;
			}
			setViewEnabled(object, mode);
		}
	}

	public void setViewEnable(int id, boolean mode) {
		if (rootView != null) {
			View view = rootView.findViewById(id);
			setViewEnabled(view, mode);
		}
	}

	public void setViewEnabled(View view, boolean mode) {
		// ItemBox subclasses are checked before ItemBoxBase. LinearLayouts recurse into their
		// children, nested ones included. Any other view, including other ViewGroups, has
		// focusable, enabled and clickable set directly.
		if (view instanceof ButtonItemBox) {
			((ButtonItemBox) view).setEnabled(mode);
		} else if (view instanceof EditItemBox) {
			((EditItemBox) view).setEnabled(mode);
		} else if (view instanceof SwitchItemBox) {
			((SwitchItemBox) view).setEnabled(mode);
		} else if (view instanceof ItemBoxBase) {
			((ItemBoxBase) view).setEnabled(mode);
		} else if (view instanceof LinearLayout) {

			if (((LinearLayout) view).getChildCount() > 0) {

				for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++)
					setViewEnabled(((LinearLayout) view).getChildAt(i), mode);
			}

		} else {
			view.setFocusable(mode);
			view.setEnabled(mode);
			view.setClickable(mode);
		}
	}

	public String getTempPrefix() {
		return mTempPrefix;
	}

	public void setTempPrefix(String mTempPrefix) {
		// Reaches the core only at the next applyConfig, which pushes the prefix to it.
		this.mTempPrefix = mTempPrefix;
	}

	public String getControllerCorePrefix() {
		// Needs applyConfig to have created the core first.
		return mControllerCore.getPrefix();
	}

	public void showTip(int resourceId) {
		showTip(mContext.getResources().getString(resourceId));
	}

	public void showTip(String tipMsg) {
		// Shows a short toast using the controller's context.
		Toast.makeText(mContext, tipMsg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 有控件相关的一些系统表所用的数据结构，可以放到sparseArray中
	 */
	public SparseArray<Object> getSparseArrayData() {
		// 默认可以实现本类进行扩展
		return null;

	}
}
