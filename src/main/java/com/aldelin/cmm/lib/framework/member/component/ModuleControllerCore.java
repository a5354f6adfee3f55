package com.aldelin.cmm.lib.framework.member.component;

import android.content.Context;

import com.aldelin.lib.util.XmlParser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the module lists of a raw config file (module_config): each list is an element whose
 * &lt;module class="..."/&gt; children name FunctionModule classes with a (Context) constructor.
 */
public class ModuleControllerCore {
	private final Context mContext;
	private final int mConfigResId;

	public ModuleControllerCore(Context context, int configResId) {
		this.mContext = context;
		this.mConfigResId = configResId;
	}

	/**
	 * The modules of the named list, in the file's order; an unknown list gives an empty one.
	 */
	public List<FunctionModule> readModuleList(String listName) throws Exception {
		List<FunctionModule> modules = new ArrayList<>();
		XmlParser parser = new XmlParser(mContext.getResources().openRawResource(mConfigResId));
		NodeList lists = parser.getRootElement().getElementsByTagName(listName);
		if (lists.getLength() == 0) {
			return modules;
		}
		NodeList items = ((Element) lists.item(0)).getElementsByTagName("module");
		for (int i = 0; i < items.getLength(); i++) {
			String className = ((Element) items.item(i)).getAttribute("class");
			modules.add((FunctionModule) Class.forName(className)
					.getConstructor(Context.class).newInstance(mContext));
		}
		return modules;
	}
}
