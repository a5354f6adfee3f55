/*
 * Writes readable records of dictionary changes to DictUpdateLog.txt in the app's external cache
 * directory. An instance collects the names of added and updated dictionaries through addName and
 * addUpdateName, and saveLog then writes them as one summary entry, so saveLog must come after all
 * names are collected. The static save and saveSearchLog, and the add and delete methods, build
 * their entry and write it at once. They use only the path derived from the context, not the
 * instance lists.
 */
package com.aldelin.cmm.lib.framework.property;

import android.content.Context;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.lib.util.IOUtil;
import com.aldelin.lib.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataDictionaryLog {
	public static final String DICT_UPDATE_LOG_TXT = "DictUpdateLog.txt";

	/**
	 * Names are kept in call order; duplicates are kept and counted.
	 */
	private ArrayList<String> mUpdateNames = new ArrayList<>();
	private ArrayList<String> mAddNames = new ArrayList<>();
	private File mLogFile;

	public DataDictionaryLog(Context context) {
		mLogFile = new File(context.getExternalCacheDir(), DICT_UPDATE_LOG_TXT);
	}

	public void addName(String name) {
		mAddNames.add(name);
	}

	public void addUpdateName(String name) {
		mUpdateNames.add(name);
	}

	/**
	 * 保存总的更新日志
	 */
	public static void save(Context context, int dataSize) {
		File logFile = new File(context.getExternalCacheDir(), DICT_UPDATE_LOG_TXT);
		StringBuilder sb = new StringBuilder();
		sb.append(TimeUtils.getSimpleDate());
		sb.append("\n保存了");
		sb.append(dataSize);
		sb.append("个数据字典");
		IOUtil.write(sb.toString(), logFile, true);
	}

	/**
	 * 记录新增数据字典及其选项的日志
	 */
	public void add(Context context, String field, List<PropertyDict> dataList) {
		File logFile = new File(context.getExternalCacheDir(), DICT_UPDATE_LOG_TXT);
		StringBuilder sb = new StringBuilder();
		sb.append(TimeUtils.getSimpleDate());
		sb.append("\n");
		sb.append("增加一个数据字典,");
		sb.append(field);
		// A null or empty option list is logged as having no options; otherwise each display name
		// is followed by a separator.
		if (dataList != null && dataList.size() != 0) {
			sb.append("选项有:");
			for (PropertyDict propertyDict : dataList) {
				sb.append(propertyDict.getDisplayName());
				sb.append("、");
			}
		} else {
			sb.append("没有选项");
		}
		IOUtil.write(sb.toString(), logFile, true);
	}

	/**
	 * 记录数据字典删除选项的日志
	 */
	public void delete(Context context, String field, String displayName) {
		File logFile = new File(context.getExternalCacheDir(), DICT_UPDATE_LOG_TXT);
		String sb = TimeUtils.getSimpleDate() + "\n" +
				"数据字典" +
				field +
				"删除了一项" +
				":" +
				displayName;
		IOUtil.write(sb, logFile, true);
	}

	public void saveLog() {
		int updateCount = mUpdateNames.size();
		int addCount = mAddNames.size();
		// If nothing was recorded, nothing is written, so an empty run leaves the log untouched.
		if (updateCount == 0 && addCount == 0) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		sb.append(TimeUtils.getSimpleDate());
		// Example: added names A and B give the line "新增了2个数据字典:A、B" after the date; the update
		// section follows the same pattern on its own line.
		if (addCount > 0) {
			sb.append("\n");
			sb.append("新增了");
			sb.append(addCount);
			sb.append("个数据字典");
			sb.append(":");
			for (String name : mAddNames) {
				sb.append(name);
				sb.append("、");
			}
			// Removes only the last character, the separator after the final name; the count check
			// ensures at least one name was appended, so that separator is always there.
			sb.delete(sb.length() - 1, sb.length());//删除顿号
		}
		if (updateCount > 0) {
			sb.append("\n");
			sb.append("更新了");
			sb.append(updateCount);
			sb.append("个数据字典");
			sb.append(":");
			for (String name : mUpdateNames) {
				sb.append(name);
				sb.append("、");
			}
			sb.delete(sb.length() - 1, sb.length());//删除顿号
		}
		IOUtil.write(sb.toString(), mLogFile, true);
	}

	/**
	 * 记录数据字典查询失败的日志
	 */
	public static void saveSearchLog(Context context, String key) {
		File logFile = new File(context.getExternalCacheDir(), DICT_UPDATE_LOG_TXT);
		String log = "\n" +
				TimeUtils.getSimpleDate() +
				"\n" +
				"查询失败,数据字典" +
				":" +
				key +
				" 不存在";
		IOUtil.write(log, logFile, true);
	}
}
