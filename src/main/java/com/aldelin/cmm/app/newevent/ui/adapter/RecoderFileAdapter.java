/*
 * Binds a list of attachment items, each a playable audio file, into rows that show a name, a
 * play/pause button, a progress bar and, in edit mode, a delete button. Tapping play goes through
 * openPlayRecorder to one lazily created Recorder, whose state and error callbacks are posted as
 * integer message codes to recordHandler. That handler updates the current item's play flag and
 * progress, shows dialogs for some codes, and redraws that row; while the recorder reports state 2
 * it schedules itself again every 100 ms. isPlaying and playSoundPosition are the shared state
 * linking clicks, deletion and callbacks, and -1 means no current item.
 */
package com.aldelin.cmm.app.newevent.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.newevent.R;
import com.aldelin.cmm.app.newevent.provider.pojo.item.NewIssueAttachFile;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.cmm.lib.framework.member.soundrecord.Recorder;
import com.aldelin.cmm.lib.framework.widget.recyclerview.OnItemClickListener;
import com.aldelin.lib.util.Tip;

import java.util.List;

public class RecoderFileAdapter extends RecyclerView.Adapter<RecoderFileAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Backing list shared with the caller; deletion removes from it directly and recordHandler
     * writes items back into it by index.
     */
    protected List<NewIssueAttachFile> moduleList;
    private Recorder mRecorder;
    /**
     * Defaults to true, so the two-argument constructor builds an editable list with delete
     * buttons shown.
     */
    private boolean isEdit = true;

    public RecoderFileAdapter(Context context, List<NewIssueAttachFile> transmitFile) {
        this.mContext = context;
        this.moduleList = transmitFile;
    }

    public RecoderFileAdapter(Context context, List<NewIssueAttachFile> transmitFile, boolean isEdit) {
        this.mContext = context;
        this.moduleList = transmitFile;
        this.isEdit = isEdit;
    }

    /**
     * A different old list is emptied in place before the reference is swapped, so a caller still
     * holding that list will see it cleared.
     */
    public void setNewData(List<NewIssueAttachFile> transmitFile) {
        if (this.moduleList != transmitFile) {
            this.moduleList.clear();
        }
        this.moduleList = transmitFile;
        notifyDataSetChanged();
    }


    @Override
    public RecoderFileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载Item的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.recorder_file_item_layout, null);
        return new ViewHolder(view);
    }

    /**
     * Becomes true only when recordHandler handles code 2; every other handled code clears it.
     */
    private boolean isPlaying;

    @Override
    public void onBindViewHolder(final RecoderFileAdapter.ViewHolder holder, final int position) {

        final NewIssueAttachFile item = moduleList.get(position);

        if (isEdit) {
            holder.deleteFile.setVisibility(View.VISIBLE);
        } else {
            holder.deleteFile.setVisibility(View.GONE);
            // Read-only rows rewrite the item's stored URL in place from one host and port to
            // another, so the name fallback below and later playback both use the rewritten
            // address.
            String pictureurl = item.getFileActualUrl();
            if (pictureurl.contains("10.0.188.11:1234")) {
                item.setFileActualUrl(pictureurl.replace("10.0.188.11:1234", "10.0.213.214:1234"));
            }
        }

        // With no file name, the label falls back to the last path segment of the URL, so
        // ".../audio/a1.mp3" shows "a1.mp3". An empty URL, or one made only of slashes (which
        // splits into an empty array), leaves the empty name.
        if (TextUtils.isEmpty(item.getFileName())) {
            if (!TextUtils.isEmpty(item.getFileActualUrl())) {
                String[] split = item.getFileActualUrl().split("/");
                if (null != split && split.length > 0) {
                    String name = split[split.length - 1];
                    holder.playFileTime.setText(name);
                } else {
                    holder.playFileTime.setText(item.getFileName());
                }
            } else {
                holder.playFileTime.setText(item.getFileName());
            }
        } else {
            holder.playFileTime.setText(item.getFileName());
        }

        holder.deleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items whose URL starts with "http" only get a tip saying server files cannot be
                // deleted; other items are removed after the user confirms the dialog.
                if (item.getFileActualUrl().startsWith("http")) {
                    Tip.show("不能删除服务器上的照片");
                } else {
                    new MaterialDialog.Builder(mContext)
                            .setTitle(R.string.dialog_title)
                            .setMessage("确定删除该文件吗？")
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, new MaterialDialog.OnClickListener() {
                                @Override
                                public boolean onClick(DialogInterface dialog, int which) {
                                    // Keeps playSoundPosition pointing at the same item after
                                    // removal. Deleting the playing row stops playback and clears
                                    // the index, and deleting an earlier row shifts it down:
                                    // playing 3 and deleting 1 leaves 2.
                                    moduleList.remove(position);
                                    if (position == playSoundPosition) {
                                        playSoundPosition = -1;
                                        mRecorder.stop();
                                    } else if (position < playSoundPosition) {
                                        playSoundPosition--;
                                    }
                                    notifyDataSetChanged();
                                    return false;
                                }
                            })
                            .show();
                }
            }
        });
        holder.playFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayRecorder(item, position, holder);
            }
        });
        // The item's progress is multiplied by 100 before the cast, so 0.37 shows as 37; rows not
        // flagged as playing are reset to 0 and show the play icon.
        if (item.play) {
            holder.playFile.setImageResource(R.mipmap.icon_mp3_pause);
            holder.progressBar.setProgress((int) (item.progress * 100));
        } else {
            holder.progressBar.setProgress(0);
            holder.playFile.setImageResource(R.mipmap.icon_play_recorder);
        }
    }


    /**
     * Index of the item bound to the recorder, or -1 when none; it is set before playback starts
     * so later callbacks know which row to update.
     */
    private int playSoundPosition = -1;

    /**
     * Only one item plays at a time. Tapping another row while playing shows a tip and does
     * nothing, and tapping the playing row stops it. Otherwise that row becomes current and
     * playback starts from the recorder's current play progress with the item's URL.
     */
    private void openPlayRecorder(NewIssueAttachFile item, int position, ViewHolder holder) {
        if (isPlaying && playSoundPosition != position) {
            Tip.show("正在播放...");
            return;
        }
        // The Recorder is created on first use and reused afterwards. State changes and errors
        // both arrive on recordHandler as plain integers, so both kinds of code are handled by the
        // same switch.
        if (mRecorder == null) {
            mRecorder = new Recorder(mContext);
            mRecorder.setOnStateChangedListener(new Recorder.OnStateChangedListener() {
                @Override
                public void onStateChanged(int state) {
                    recordHandler.sendEmptyMessage(state);
                }

                @Override
                public void onError(int error) {
                    recordHandler.sendEmptyMessage(error);
                }
            });
        }
        if (isPlaying && playSoundPosition == position) {
            mRecorder.stop();
        } else {
            playSoundPosition = position;
            mRecorder.startPlayback(mRecorder.playProgress(), item.getFileActualUrl());
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return moduleList != null ? moduleList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView deleteFile, playFile;
        TextView allFileTime, playFileTime;
        ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            deleteFile = (ImageView) view.findViewById(R.id.image_view_delete_attach_file);
            playFile = (ImageView) view.findViewById(R.id.image_view_play_mp3);
            allFileTime = (TextView) view.findViewById(R.id.text_view_all_time);
            playFileTime = (TextView) view.findViewById(R.id.text_view_recorder_time);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    Handler delayHandler = new Handler();

    /**
     * Schedules one progress tick 100 ms ahead, only while the recorder reports state 2. Each tick
     * sends message 2, which calls back here, so the loop runs until the state changes.
     */
    private void updateProgress() {
        if (mRecorder != null && mRecorder.state() == 2) {
            delayHandler.postDelayed(mUpdateSeekBar, 100);
        }
    }


    /**
     * 播放中定时刷新进度
     */
    private final Runnable mUpdateSeekBar = new Runnable() {
        @Override
        public void run() {
            // Checked again when the tick runs, because the state may have changed during the
            // delay; in that case no message is sent and the loop ends.
            if (mRecorder != null && mRecorder.state() == 2) {
                recordHandler.sendEmptyMessage(2);
            }
        }
    };


    private boolean isRecording = false;

    Handler recordHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Every message first resets the current item to not playing with zero progress. Only
            // codes 2 and 3 set it back, so any other code, errors included, leaves that row
            // showing the play icon.
            NewIssueAttachFile recoderFileItemBean = null;
            if (playSoundPosition != -1 && moduleList.size() > playSoundPosition) {
                recoderFileItemBean = moduleList.get(playSoundPosition);
                recoderFileItemBean.play = false;
                recoderFileItemBean.progress = 0;
            }
            switch (msg.what) {
                case 0:
                    isPlaying = false;
                    break;
                case 1:
                    isPlaying = false;
                    break;
                case 2:
                    // 播放中
                    isPlaying = true;
                    if (recoderFileItemBean != null) {
                        recoderFileItemBean.play = true;
                        recoderFileItemBean.progress = mRecorder.playProgress();
                    }
                    updateProgress();
                    break;
                // Code 3 clears isPlaying but leaves the row flagged as playing with its current
                // progress, so on rebind it keeps the pause icon and its bar position.
                case 3:
                    isPlaying = false;
                    if (recoderFileItemBean != null) {
                        recoderFileItemBean.play = true;
                        recoderFileItemBean.progress = mRecorder.playProgress();
                    }
                    break;
                // Codes 5, 6 and 7 each stop playback and show a non-cancelable dialog, reporting
                // in turn that storage cannot be accessed, an unknown error and an internal
                // application error.
                case 5:
                    isPlaying = false;
                    new MaterialDialog.Builder(mContext)
                            .setTitle(R.string.dialog_title)
                            .setMessage("无法访问存储器")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false)
                            .show();
                    break;
                case 6:
                    isPlaying = false;
                    new MaterialDialog.Builder(mContext)
                            .setTitle(R.string.dialog_title)
                            .setMessage("未知错误")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false)
                            .show();
                    break;
                case 7:
                    isPlaying = false;
                    new MaterialDialog.Builder(mContext)
                            .setTitle(R.string.dialog_title)
                            .setMessage("内部应用程序错误")
                            .setPositiveButton(R.string.button_ok, null)
                            .setCancelable(false)
                            .show();
                    break;
            }
            // Writes the updated item back and redraws only its row before the index may be
            // cleared below, since notifyItemChanged needs that index.
            if (playSoundPosition != -1 && recoderFileItemBean != null) {
                (moduleList).set(playSoundPosition, recoderFileItemBean);
                RecoderFileAdapter.this.notifyItemChanged(playSoundPosition);
            }
            // Any outcome other than playing releases the current index, so a later tap on any row
            // may start playback. For example, after code 3 on row 1, row 1 is redrawn and then
            // playSoundPosition becomes -1.
            if (!isPlaying) {
                playSoundPosition = -1;
            }
        }
    };
}
