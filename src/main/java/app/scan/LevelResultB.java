/*
 * Copies the id, name and level reported to onResult into the AntiInfo given at construction, so
 * the caller can read the match from that shared object.
 */
package app.scan;

import app.database.DbManager.ResultCallback;

import com.dortarex.mobishield.be.AntiInfo;

public class LevelResultB implements ResultCallback {
	public final ApkScanner owner;
	public final AntiInfo info;

	public LevelResultB(ApkScanner owner, AntiInfo info)
	{
		this.owner = owner;
		this.info = info;
	}
	@Override
	public void onResult(int id, String name, int level) {
		info.setId(id);
		info.setName(name);
		info.setLevel(level);
	}
}
