/*
 * Binds the conference screen's views into a NewConferenceActivity and sends clicks on seven of
 * them to its single onViewClicked handler through ButterKnife's debouncing listener. Construction
 * resolves 27 views by id under a root view and stores each in an activity field. It also keeps a
 * separate reference to every clickable view. unbind nulls all 27 activity fields, then strips the
 * seven listeners and forgets the stored views. The binding can be cleared once; calling unbind
 * again throws IllegalStateException.
 */
package com.aldelin.cmm.app.pptp.ui.activity.im;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldelin.cmm.app.pptp.R;

import org.webrtc.SurfaceViewRenderer;

public class NewConferenceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check at the top of unbind relies on this to reject a second call.
   */
  private NewConferenceActivity target;

  /**
   * These seven fields exist only so unbind can detach listeners; they are not exposed to the
   * activity.
   */
  private View btnAnswerView;

  private View btnRejectView;

  private View llHangUpView;

  private View llCheckCameraView;

  private View llCheckSpeakerView;

  private View tvMiniView;

  /**
   * Unlike the other clickable views, which mirror the call screen, this one is registered near
   * the end of the constructor, after the layout containers and lists.
   */
  private View tvVideoVisitView;

  public NewConferenceActivity_ViewBinding(NewConferenceActivity target) {
    // Roots all lookups at the window's decor view, so setContentView must already have run;
    // otherwise the first missing id throws during construction.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and any missing or mistyped view throws, leaving fields bound before the
   * failure assigned and the stored listener views partly set.
   */
  public NewConferenceActivity_ViewBinding(final NewConferenceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup checks both that the id exists under source and that the view is a
    // SurfaceViewRenderer, ConstraintLayout and so on; the quoted string names the field in the
    // exception message.
    target.fullscreenRenderer = Utils.findRequiredViewAsType(source, R.id.fullscreen_video_view, "field 'fullscreenRenderer'", SurfaceViewRenderer.class);
    target.pipRenderer = Utils.findRequiredViewAsType(source, R.id.pip_video_view, "field 'pipRenderer'", SurfaceViewRenderer.class);
    target.clController = Utils.findRequiredViewAsType(source, R.id.cl_controller, "field 'clController'", ConstraintLayout.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvCallingName = Utils.findRequiredViewAsType(source, R.id.tv_calling_name, "field 'tvCallingName'", TextView.class);
    target.tvCallType = Utils.findRequiredViewAsType(source, R.id.tv_call_type, "field 'tvCallType'", TextView.class);
    target.tvCallContent = Utils.findRequiredViewAsType(source, R.id.tv_call_content, "field 'tvCallContent'", TextView.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // findRequiredView returns the plain View, which is then cast for the typed field and also
    // retained for unbind.
    view = Utils.findRequiredView(source, R.id.btn_answer, "field 'btnAnswer' and method 'onViewClicked'");
    target.btnAnswer = Utils.castView(view, R.id.btn_answer, "field 'btnAnswer'", Button.class);
    btnAnswerView = view;
    // The debouncing listener wraps the call so that a quick second tap is ignored rather than
    // delivered to onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // For example, a tap on btn_answer reaches onViewClicked with clickedView.getId() equal to
        // R.id.btn_answer; the handler branches on that id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reject, "field 'btnReject' and method 'onViewClicked'");
    target.btnReject = Utils.castView(view, R.id.btn_reject, "field 'btnReject'", Button.class);
    btnRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llBottomController = Utils.findRequiredViewAsType(source, R.id.ll_bottom_controller, "field 'llBottomController'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_hang_up, "field 'llHangUp' and method 'onViewClicked'");
    target.llHangUp = Utils.castView(view, R.id.ll_hang_up, "field 'llHangUp'", LinearLayout.class);
    llHangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_camera, "field 'llCheckCamera' and method 'onViewClicked'");
    target.llCheckCamera = Utils.castView(view, R.id.ll_check_camera, "field 'llCheckCamera'", LinearLayout.class);
    llCheckCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_speaker, "field 'llCheckSpeaker' and method 'onViewClicked'");
    target.llCheckSpeaker = Utils.castView(view, R.id.ll_check_speaker, "field 'llCheckSpeaker'", LinearLayout.class);
    llCheckSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mini, "field 'tvMini' and method 'onViewClicked'");
    target.tvMini = Utils.castView(view, R.id.tv_mini, "field 'tvMini'", TextView.class);
    tvMiniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Not clickable here; only llCheckSpeaker carries a listener for the speaker control.
    target.btnCheckSpeaker = Utils.findRequiredViewAsType(source, R.id.btn_check_speaker, "field 'btnCheckSpeaker'", ImageView.class);
    target.tvCheckSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_check_speaker, "field 'tvCheckSpeaker'", TextView.class);
    // The video and voice containers and their lists are plain lookups with no listeners.
    target.clVideo = Utils.findRequiredViewAsType(source, R.id.cl_video, "field 'clVideo'", ConstraintLayout.class);
    target.clVoice = Utils.findRequiredViewAsType(source, R.id.cl_voice, "field 'clVoice'", ConstraintLayout.class);
    target.recyclerVoice = Utils.findRequiredViewAsType(source, R.id.recycler_voice, "field 'recyclerVoice'", RecyclerView.class);
    target.recyclerVideo = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'recyclerVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_video_visit, "field 'tvVideoVisit' and method 'onViewClicked'");
    target.tvVideoVisit = Utils.castView(view, R.id.tv_video_visit, "field 'tvVideoVisit'", TextView.class);
    tvVideoVisitView = view;
    // Seventh listener; like the rest it captures target and routes to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These timer and mini labels get no listener, unlike tvMini above, so taps on them reach no
    // handler through this binding.
    target.tvVideoTimer = Utils.findRequiredViewAsType(source, R.id.tv_video_timer, "field 'tvVideoTimer'", TextView.class);
    target.tvVideoMini = Utils.findRequiredViewAsType(source, R.id.tv_video_mini, "field 'tvVideoMini'", TextView.class);
    target.tvVoiceTimer = Utils.findRequiredViewAsType(source, R.id.tv_voice_timer, "field 'tvVoiceTimer'", TextView.class);
    target.tvVoiceMini = Utils.findRequiredViewAsType(source, R.id.tv_voice_mini, "field 'tvVoiceMini'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the method clear this.target first and still null the activity's fields.
    NewConferenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 27 bound fields so the activity stops holding views once unbound; code that reads
    // them afterwards sees null.
    target.fullscreenRenderer = null;
    target.pipRenderer = null;
    target.clController = null;
    target.tvHead = null;
    target.tvCallingName = null;
    target.tvCallType = null;
    target.tvCallContent = null;
    target.flVideo = null;
    target.llBottom = null;
    target.btnAnswer = null;
    target.btnReject = null;
    target.llBottomController = null;
    target.llHangUp = null;
    target.llCheckCamera = null;
    target.llCheckSpeaker = null;
    target.tvMini = null;
    target.btnCheckSpeaker = null;
    target.tvCheckSpeaker = null;
    target.clVideo = null;
    target.clVoice = null;
    target.recyclerVoice = null;
    target.recyclerVideo = null;
    target.tvVideoVisit = null;
    target.tvVideoTimer = null;
    target.tvVideoMini = null;
    target.tvVoiceTimer = null;
    target.tvVoiceMini = null;

    // Listeners are removed last; each holds the activity through its captured target, so leaving
    // one attached would keep the activity reachable from its view.
    btnAnswerView.setOnClickListener(null);
    btnAnswerView = null;
    btnRejectView.setOnClickListener(null);
    btnRejectView = null;
    llHangUpView.setOnClickListener(null);
    llHangUpView = null;
    llCheckCameraView.setOnClickListener(null);
    llCheckCameraView = null;
    llCheckSpeakerView.setOnClickListener(null);
    llCheckSpeakerView = null;
    tvMiniView.setOnClickListener(null);
    tvMiniView = null;
    tvVideoVisitView.setOnClickListener(null);
    tvVideoVisitView = null;
  }
}
