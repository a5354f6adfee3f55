/*
 * Shows the signed-in user's profile page and a list of settings rows whose clicks all go to
 * onClick. On view creation it fills the name, organization, user-type label and authentication
 * badge from the XCache user, requests the grid member result and registers for EventBus User
 * events that later refresh the avatar and displayed name. Rows either open screens (by class or
 * by TQRouter URI), open confirmation dialogs for refreshing property data, clearing cached
 * preferences or logging out, or jump to the system notification settings. Logout clears the cache
 * and the stored user, broadcasts app exit and IM exit, logs out of push, starts the home screen
 * and finishes the host activity.
 */
package com.aldelin.cmm.app.main.mine;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.amap.loc.diagnose.problem.DiagnoseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldelin.android.lib.network.TQNetwork;
import com.aldelin.appcloud.msgpush.sdk.MsgPushManager;
import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.app.main.mine.usercenter.AboutActivity;
import com.aldelin.cmm.app.main.mine.usercenter.AppVersionInfo;
import com.aldelin.cmm.app.mvp.common.base.provider.dal.prefs.CommonPreference;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.http.newsystem.api.NewLoginApiHandle;
import com.aldelin.cmm.lib.framework.member.cache.DataDictionaryCache;
import com.aldelin.cmm.lib.framework.member.cache.PropertyMapTask;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.preference.UserPreferences;
import com.aldelin.cmm.lib.framework.tools.GlideCircleTransform;
import com.aldelin.lib.router.TQRouter;
import com.aldelin.lib.util.NotificationUtil;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;
import com.aldelin.pat.common.TQBuildConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled only by onRefreshCommon, and only when the received user has a non-empty header URL.
     */
    public ImageView img_avatar;
    private SharedPreferences sharedPreferences;
    private TextView mFeedback, mUserName, mUserAccount, mGridUserName, mPartTimeJob;
    private TextView tvAuthenticated;
    private DataDictionaryCache ddCache;
    /**
     * Created lazily in loadMemberResult and reused when the view is created again.
     */
    private NewLoginApiHandle apiHandle;
    private OnFragmentInteractionListener mListener;

    private NotificationUtil notilutil = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be an AppCompatActivity; any other host makes this cast throw.
        ddCache = new DataDictionaryCache((AppCompatActivity) getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        view.findViewById(R.id.layout1).setOnClickListener(this);
        view.findViewById(R.id.user_update_log).setOnClickListener(this);
        view.findViewById(R.id.layout_wode_software).setOnClickListener(this);
        view.findViewById(R.id.layout_upload_log).setOnClickListener(this);
        view.findViewById(R.id.layout_wode_refresh).setOnClickListener(this);
        view.findViewById(R.id.user_feedback).setOnClickListener(this);
        view.findViewById(R.id.layout_wode_about).setOnClickListener(this);
        view.findViewById(R.id.layout_wode_more).setOnClickListener(this);
        view.findViewById(R.id.layout_loginout).setOnClickListener(this);
        view.findViewById(R.id.layout_edit_password).setOnClickListener(this);
        view.findViewById(R.id.rl_log_out).setOnClickListener(this);
        view.findViewById(R.id.clear_user_info).setOnClickListener(this);
        view.findViewById(R.id.knowledge_library).setOnClickListener(this);
        view.findViewById(R.id.tv_system_feedback).setOnClickListener(this);
        view.findViewById(R.id.setting_loc_test).setOnClickListener(this);
        view.findViewById(R.id.layout_wode_sign_status).setOnClickListener(this);
        // In debug builds the VPN row gets a listener; in other builds it is hidden, so its click
        // branch is never reached.
        if (TQBuildConfig.DEBUG) {
            view.findViewById(R.id.setting_vpn).setOnClickListener(this);
        } else {
            view.findViewById(R.id.setting_vpn).setVisibility(View.GONE);
        }
        view.findViewById(R.id.setting_loc_check).setOnClickListener(this);

        view.findViewById(R.id.setting_notification_test).setOnClickListener(this);

        img_avatar = (ImageView) view.findViewById(R.id.imageView_mine_avatar);
        mFeedback = (TextView) view.findViewById(R.id.user_feedback);

        mUserName = (TextView) view.findViewById(R.id.textView_mine_name);
        mUserAccount = (TextView) view.findViewById(R.id.textView_mine_account);
        tvAuthenticated = view.findViewById(R.id.tv_authenticated);
        mGridUserName = view.findViewById(R.id.textView_user_name);
        mPartTimeJob = view.findViewById(R.id.textView_part_time_job);
        String partTimeJobStr = "";
        // The label and badge come from the cached user's type code only when a user with a
        // non-null type exists; otherwise the label stays empty and the badge keeps whatever
        // visibility the layout gives it.
        if (XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getUserType() != null) {
            switch (XCache.getIt().getUser().getUserType()) {
                // This code sets a label but leaves the badge visibility as the layout defines it.
                case "1051001":
                    partTimeJobStr = "PC";
                    break;
                case "1051002":
                    partTimeJobStr = "专职";
                    tvAuthenticated.setVisibility(View.VISIBLE);
                    break;
                case "1051003":
                    partTimeJobStr = "兼职";
                    tvAuthenticated.setVisibility(View.VISIBLE);
                    break;
                default:
                    partTimeJobStr = "";
                    tvAuthenticated.setVisibility(View.GONE);
                    break;
            }
        }

        // Text, background and text color of the badge are all picked from the same
        // isAuthenticated flag, e.g. an authenticated user gets the message-label background and
        // colorPrimary text.
        if (tvAuthenticated.getVisibility() == View.VISIBLE) {
            tvAuthenticated.setText(XCache.getIt().getUser().isAuthenticated() ? "已实名认证" : "未实名认证");
            tvAuthenticated.setBackgroundResource(XCache.getIt().getUser().isAuthenticated() ? R.drawable.shape_message_label : R.drawable.shape_red_label);
            tvAuthenticated.setTextColor(ContextCompat.getColor(getContext(), XCache.getIt().getUser().isAuthenticated() ? R.color.colorPrimary : R.color.red_57));
        }

        // An empty label, as for an unknown type code or no user, hides the row instead of showing
        // blank text.
        if (!TextUtils.isEmpty(partTimeJobStr)) {
            mPartTimeJob.setVisibility(View.VISIBLE);
            mPartTimeJob.setText(partTimeJobStr);
        } else {
            mPartTimeJob.setVisibility(View.GONE);
        }
        // Only debug builds force this row visible; other builds keep the layout's visibility.
        if (TQBuildConfig.DEBUG) {
            view.findViewById(R.id.layout_wode_more).setVisibility(View.VISIBLE);
        }
        // init fills the user fields and registers for EventBus events before the member request
        // is made.
        init();
        loadMemberResult();

        return view;
    }

    private void loadMemberResult() {
        if (apiHandle == null) {
            apiHandle = new NewLoginApiHandle((AppCompatActivity) getActivity());
        }
        // Every observer callback is empty, so nothing on this page reacts to the result or to an
        // error.
        apiHandle.findGridMemberResult(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void init() {
        notilutil = new NotificationUtil(getActivity());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FrameworkAppContext.getContext());
        // Both name fields need the user to have an organization; a user without one is shown the
        // same not-logged-in text as an empty cache.
        if (XCache.getIt().isNotEmpty() && XCache.getIt().getUser().getOrganization() != null) {
            // A null full name leaves the account text at its layout value instead of overwriting
            // it.
            if (XCache.getIt().getUser().getOrganization()
                    .getOrgFullName() != null) {
                mUserAccount.setText(XCache.getIt().getUser()
                        .getOrganization().getOrgFullName());
            }
            mUserName.setText(XCache.getIt().getUser().getUser_name());
            mGridUserName.setText(XCache.getIt().getUser().getName());
        } else {
            mUserAccount.setText("未登录");
            mUserName.setText("");
            mGridUserName.setText("");
        }
        setData();
        // onCreateView, and with it init, can run more than once for one fragment while
        // unregistering only happens in onDestroy; EventBus throws when the same subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. A null user is ignored, and an empty
     * header URL leaves the current avatar in place; otherwise Glide loads it cropped to a circle
     * and shows the head drawable when loading fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommon(User user) {
        if (user != null) {
            //个人头像
            if (!TextUtils.isEmpty(user.getHeaderUrl())) {
                Glide.with(getActivity()).load(TQNetwork.getRealUrl(user.getHeaderUrl()))
                        .apply(new RequestOptions()
                                .transform(new GlideCircleTransform(getContext()))
                                .error(R.drawable.head))
                        .into(img_avatar);
            }
            mGridUserName.setText(user.getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Branches that open a screen assign intent; branches that show a dialog or route
        // directly, and those with empty bodies, leave it null, so nothing is started at the end.
        int id = v.getId();
        Intent intent = null;
        if (id == R.id.layout1) {
            intent = TQRouter.getIntentOfUri("h5/actualPop?from=pages/hooks/usercenter/userinfo", getContext());
        } else if (id == R.id.layout_edit_password) {
        } else if (id == R.id.layout_wode_software) {
            intent = new Intent(getActivity(), AppVersionInfo.class);
        }
        else if (id == R.id.layout_wode_refresh) {
            // The refresh row only asks for confirmation here; the actual work starts in
            // onConfirm.
            showUpdateConfirmDialog();
        } else if (id == R.id.setting_vpn) {
        } else if (id == R.id.setting_loc_test) {
        } else if (id == R.id.setting_loc_check) {
            intent = new Intent(getActivity(), DiagnoseActivity.class);
        } else if (id == R.id.layout_upload_log) {
            uploadLog();
        } else if (id == R.id.user_update_log || id == R.id.user_feedback) {
        } else if (id == R.id.layout_wode_about) {
            intent = new Intent(getActivity(), AboutActivity.class);
        } else if (id == R.id.layout_wode_more) {
        } else if (id == R.id.layout_loginout) {
            showExitFromSetPopuWindow();
        } else if (id == R.id.rl_log_out) {
            showExitFromSetPopuWindow();
        } else if (id == R.id.clear_user_info) {
            showCleanConfirmDialog();
        } else if (id == R.id.knowledge_library) {
            //知识库
            TQRouter.openUri("materiallibrary/library", getContext());

        } else if (id == R.id.layout_wode_sign_status) {
            TQRouter.openUri("main/loginsign", getContext());
        } else if (id == R.id.setting_notification_test) {
            //点击消息设置
            goToNotificationSetting(FrameworkAppContext.getContext());
        } else if (id == R.id.tv_system_feedback) {
            intent = TQRouter.getIntentOfUri("h5/actualPop?from=pages/hooks/feedback/question/list", getContext());
            // The extra carries the color resource id, not a resolved color value.
            intent.putExtra("statusBarColor", R.color.blue_5c);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    private void setData() {
    }

    private void showExitFromSetPopuWindow() {

        // The dialog is final so both button listeners can dismiss it.
        final Dialog mExitDialog = new Dialog(getContext(), R.style.exit_dialog);

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.ac_exit_dialog, null);

        contentView.findViewById(R.id.loginout_exit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Repeats the logout steps of InitReciver directly: clear XCache, remove the
                // stored user, send the IM exit broadcast and log out of push.
                XCache.getIt().clear();
                getContext().getSharedPreferences("ACCESS", Context.MODE_PRIVATE).edit().remove("user_info").commit();
                Intent mainIntent = TQRouter.getIntentOfUri("home", getContext());
                // CLEAR_TOP removes the activities above an existing home screen, and
                // FromHomeIntent marks the launch for the home screen.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.putExtra("FromHomeIntent", true);


                Intent exitIntent = new Intent();
                exitIntent.setAction("app_exit");
                // The app_exit broadcast goes out before the IM exit and push logout.
                getActivity().sendBroadcast(exitIntent);
                outImpptp();

                MsgPushManager.getInstance().logout();


                // Home is started and the dialog dismissed before finish(), while the fragment is
                // still attached and getActivity() is still non-null.
                startActivity(mainIntent);
                if (mExitDialog != null)
                    mExitDialog.dismiss();
                getActivity().finish();
            }
        });

        contentView.findViewById(R.id.logout_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mExitDialog != null)
                    mExitDialog.dismiss();
            }
        });

        mExitDialog.setContentView(contentView);
        Window dialogWindow = mExitDialog.getWindow();
        // Anchors the dialog to the bottom edge at full screen width, with its height set by the
        // content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Any failure while showing is swallowed, so the click then simply shows nothing.
        try {
            mExitDialog.show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends the same IM exit broadcast as InitReciver.outImpptp, through the host activity.
     */
    private void outImpptp() {
        Intent exitintent = new Intent("com.aldelin.cmm.app.pptp.action");
        exitintent.putExtra("exitIMPPTP", true);
        getActivity().sendBroadcast(exitintent);
    }


    private void showUpdateConfirmDialog() {
        // Confirming runs PropertyMapTask through onConfirm; cancelling does nothing because the
        // negative button has no listener.
        new MaterialDialog.Builder(getActivity())
                .setTitle(getString(R.string.setting_update_property))
                .setMessage("更新需要您耐心等待，是否确定更新?")
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {

                    @Override
                    public boolean onClick(@NonNull DialogInterface dialog, int which) {
                        onConfirm();
                        return false;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onConfirm() {
        // A new task object is created on each confirmation, so every confirmed refresh starts its
        // own execution.
        new PropertyMapTask(getActivity()).execute();
    }

    private void showCleanConfirmDialog() {
        // Confirming resets the stored update time for the property map and empties
        // CommonPreference; the XCache user and the login state are left untouched.
        new MaterialDialog.Builder(getActivity())
                .setTitle(getString(R.string.setting_clean_property))
                .setMessage("是否确认清空缓存?")
                .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {

                    @Override
                    public boolean onClick(@NonNull DialogInterface dialog, int which) {
                        UserPreferences userPreferences = new UserPreferences(getActivity());
                        userPreferences.cleanUpdatePropertyMapTime();
                        CommonPreference.getInstance().clear();
                        return false;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing while no listener has been set.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    private void uploadLog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * 跳转到系统通知设置界面
     */
    private void goToNotificationSetting(Context context) {
        // A null context returns without starting anything; onClick passes the application context
        // here.
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and later the app's push_msg_id channel decides the target: with no such
        // channel the app-level notification settings open, otherwise the settings of that
        // channel, addressed by package and channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel("push_msg_id");
            if (channel == null) {
                Tip.show("请开启通知，横幅或悬浮通知");
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                // This repeats the outer version check, so inside this branch it always holds.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    Tip.show("请开启通知，横幅或悬浮通知");
                    intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                }
            }
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Tip.show("请开启通知，横幅或悬浮通知");
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // NEW_TASK is set on whichever intent was built above, before the fragment starts it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
