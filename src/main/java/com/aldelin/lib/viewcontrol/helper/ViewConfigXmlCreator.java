/*
 * Generates an XML view-config skeleton for a class by reflection. getViewConfigStr walks the
 * class's declared fields and writes one item element per field, mapping a few field type names to
 * an item type. main runs it on Object and prints the result.
 */
package com.aldelin.lib.viewcontrol.helper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ViewConfigXmlCreator {

	public static void main(String[] args) {
		System.out.println("-----start------");

		// Object declares no fields, so this prints only "<Object>" and "</Object>".
		System.out.println(new ViewConfigXmlCreator().getViewConfigStr(Object.class));

		System.out.println("-----finish------");
	}

	// Builds an XML view config with one <item> per non-static declared field of the class
	private String getViewConfigStr(Class<?> cls) {
		try {
			Field[] fields;
			StringBuilder sb = new StringBuilder();
			sb.append("<" + cls.getSimpleName() + ">\n");
			fields = cls.getDeclaredFields();
			for (Field field : fields) {
				String type = null;
				field.setAccessible(true);
				String key = field.getName();
				String typeName = null;
				String requestKey = field.getName();
				String modifierStr = Modifier.toString(field.getModifiers());
				// Static fields are skipped by searching the modifier string for "static".
				if (modifierStr.indexOf("static") == -1) {
					// Map the field type to the input type of the item
					typeName = field.getType().getSimpleName();
					if (typeName.equalsIgnoreCase("PropertyDict")) {
						type = "optional";
						// For example, a PropertyDict field named status gives request-key
						// "status.id" and type "optional".
						requestKey = key + ".id";
					} else if (typeName.equalsIgnoreCase("Date")) {
						type = "button";
					} else if (typeName.equalsIgnoreCase("Boolean")) {
						type = "checkbox";
					}

					// The type attribute is written only for the three mapped types, so a String
					// field name gives just key="name" request-key="name".
					sb.append("<item key=\"").append(key).append("\" request-key=\"")
							.append(requestKey).append("\"")
							.append(type != null ? " type=\"" + type + "\"" : "").append("/>\n");

				}
			}
			sb.append("</" + cls.getSimpleName() + ">\n");
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This is reached only when reflection throws, after the stack trace is printed.
		return "运行失败，报错.";

	}
}
