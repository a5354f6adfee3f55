/*
 * Builds a second-level menu of task-list modules and routes taps on them. `getModules` adds each
 * module only when the current member holds the matching permission, so the visible list and its
 * order depend on those permissions. The click listener opens a module's activity class directly
 * when it has one. A module without a class is matched by title to a router URI instead. Back
 * press sends the user home first when the screen was opened with a "routerType" extra of "0".
 */
package com.aldelin.cmm.app.newtasklist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldelin.cmm.app.newtasklist.R;
import com.aldelin.cmm.app.newtasklist.activity.flowpopulation.SecondTaskListActivity;
import com.aldelin.cmm.app.newtasklist.activity.hiddendanger.VisitRecordListActivity;
import com.aldelin.cmm.lib.framework.entity.Module;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.member.permission.PermissionKey;
import com.aldelin.cmm.lib.framework.ui.BaseSecondMenuNewActivity;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.router.TQRouter;

import java.util.ArrayList;
import java.util.List;

public class NewTaskListActivity extends BaseSecondMenuNewActivity
{
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.task_list_title);
	}

	/**
	 * Reads the tapped module from `moduleList` by the same position the menu was built from, so
	 * the list and adapter positions must stay in step.
	 */
	@Override public OnItemClickListener getOnItemClickListener()
	{
		return new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position)
			{
				// Stays null when no branch matches, for example a class-less module with any
				// other title, and then the tap does nothing.
				Intent intent = null;
				Module module = moduleList.get(position);
				// Class-less modules can only be told apart by their literal title, so a module
				// shown under a different title falls through to no action.
				if(module.getmClass() == null && "特殊人群".equals(module.getTitle())){
					intent = TQRouter.getIntentOfUri("population/populationListPage",
							NewTaskListActivity.this);
					// The list page receives the module name, the current module and a source
					// state of 1 as extras.
					intent.putExtra("moduleName", "特殊人群");
					intent.putExtra("currentModule", "特殊人群");
					intent.putExtra("keyFromWhereState", 1);
				} else if(module.getmClass() == null && "宣传教育".equals(module.getTitle())) {
					intent = TQRouter.getIntentOfUri("publicityeducation",
							NewTaskListActivity.this);
				} else if(module.getmClass() != null) {
					intent = new Intent(NewTaskListActivity.this, module.getmClass());
				}
				if(intent != null) {
					startActivity(intent);
				}
			}

			@Override public boolean onItemLongClick(View view, int position) {
				return false;
			}
		};
	}

	/**
	 * The order of the three checks fixes the menu order. Each module is added at most once, and
	 * the list is empty when none of the permissions is held.
	 */
	@Override public List<Module> getModules() {
		List<Module> modules = new ArrayList<>();
		if(MemberCache.accessPermission(PermissionKey.newFloatingPopulationForTast)) {
			Module module = new Module(getString(R.string.floating_population_manager),
					R.drawable.newtasklist_ic_moving_pop, SecondTaskListActivity.class);
			modules.add(module);
		}
		// Any one of these five permissions is enough to show the grouped module.
		if(MemberCache.accessPermission(PermissionKey.drugControlManage)
				|| MemberCache.accessPermission(PermissionKey.newMentalPatientTaskVisitmanagement)
				|| MemberCache.accessPermission(PermissionKey.newTermerRecordManage)
				|| MemberCache.accessPermission(PermissionKey.newPositiveInfoRecordManage)
				|| MemberCache.accessPermission(PermissionKey.hospitalPatientVisit)) {
			// Passes an empty string instead of an activity class. The click listener routes a
			// module without a class by its title.
			Module module = new Module(getString(R.string.special_population),
					R.drawable.newtasklist_ic_special_pop, "");
			modules.add(module);
		}
		if(MemberCache.accessPermission(PermissionKey.newHiddenDangerManagement)) {
			Module module = new Module(getString(R.string.hiddendanger_module),
					R.drawable.newtasklist_ic_find_trouble, VisitRecordListActivity.class);
			modules.add(module);
		}
		return modules;
	}

	@Override public void onBackPressed() {
		// Only the exact string "0" triggers the home route. A missing extra or any other value
		// falls straight through to the default back handling.
		if (getIntent().hasExtra("routerType") && "0"
				.equals(getIntent().getStringExtra("routerType"))) {
			TQRouter.openUri("main/home", this);
			finish();
		}
		// Runs in both cases, so after opening home the normal back handling still executes on an
		// activity already marked finishing.
		super.onBackPressed();
	}
}
