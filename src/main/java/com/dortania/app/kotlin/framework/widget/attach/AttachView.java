package com.dortania.app.kotlin.framework.widget.attach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortania.app.kotlin.framework.ValueSet;
import com.dortania.app.kotlin.framework.databinding.MvvmWidgetAttachItemBinding;
import com.dortania.app.kotlin.framework.databinding.MvvmWidgetAttachViewBinding;
import com.dortania.app.kotlin.framework.model.AttachResult;
import com.dortania.app.kotlin.framework.model.AttachType;
import com.dortania.app.kotlin.framework.widget.play.VideoPlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 附件控件：选择图片、视频、录音，选中后经 AttachViewModel 上传，上传结果列在下面（图片/视频为网格，录音为列表）。
 * 查看模式（editor 为 false）下不能添加或删除。宿主须把 onActivityResult 转给它。
 */
public class AttachView extends FrameLayout {

    private final MvvmWidgetAttachViewBinding mBind;
    /** 已上传的附件（含原有的） */
    private final ArrayList<AttachResult> uploadAttachs = new ArrayList<>();
    private final ArrayList<AttachResult> medias = new ArrayList<>();
    private final ArrayList<AttachResult> records = new ArrayList<>();
    private final ItemAdapter mediaAdapter = new ItemAdapter(medias);
    private final ItemAdapter recordAdapter = new ItemAdapter(records);
    private boolean editor = true;
    private Activity activity;
    private Fragment fragmentx;
    private AttachViewModel viewModel;

    public AttachView(@NonNull Context context) {
        this(context, null);
    }

    public AttachView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBind = MvvmWidgetAttachViewBinding.inflate(LayoutInflater.from(context), this, true);
        mBind.recycler.setLayoutManager(new GridLayoutManager(context, 4));
        mBind.recycler.setAdapter(mediaAdapter);
        mBind.recordListView.setLayoutManager(new LinearLayoutManager(context));
        mBind.recordListView.setAdapter(recordAdapter);
        mBind.ivPic.setOnClickListener(v -> pick("image/*", ValueSet.REQUEST_CODE_PHOTO));
        mBind.ivVideo.setOnClickListener(v -> pick("video/*", ValueSet.REQUEST_CODE_FILE));
        mBind.ivRecord.setOnClickListener(v ->
                start(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), ValueSet.REQUEST_CODE_TWO));
    }

    // ---- host ----

    public void setActivity(Activity activity) {
        this.activity = activity;
        observe();
    }

    public void setCompatActivity(AppCompatActivity activity) {
        setActivity(activity);
    }

    public Fragment getFragmentx() {
        return fragmentx;
    }

    public void setFragmentx(Fragment fragment) {
        this.fragmentx = fragment;
        observe();
    }

    public boolean isEditor() {
        return editor;
    }

    public boolean getEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
        int visible = editor ? View.VISIBLE : View.GONE;
        mBind.ivPic.setVisibility(visible);
        mBind.ivVideo.setVisibility(visible);
        mBind.ivRecord.setVisibility(visible);
        mediaAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();
    }

    // ---- data ----

    public ArrayList<AttachResult> getUploadAttachs() {
        return uploadAttachs;
    }

    public ArrayList<AttachResult> getAttachData() {
        return uploadAttachs;
    }

    /** 显示已有附件（如回显），替换原有列表 */
    public void setAttachData(@Nullable ArrayList<AttachResult> data) {
        uploadAttachs.clear();
        medias.clear();
        records.clear();
        if (data != null) {
            for (AttachResult result : data) add(result);
        }
        mediaAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();
    }

    private void add(AttachResult result) {
        uploadAttachs.add(result);
        Integer type = result.getType();
        if (type != null && type == AttachType.ATTACH_RECORD) records.add(result);
        else medias.add(result);
    }

    private void remove(AttachResult result) {
        uploadAttachs.remove(result);
        medias.remove(result);
        records.remove(result);
        mediaAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();
    }

    // ---- pick and upload ----

    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        start(intent, requestCode);
    }

    private void start(Intent intent, int requestCode) {
        if (!editor) return;
        if (fragmentx != null) fragmentx.startActivityForResult(intent, requestCode);
        else if (activity != null) activity.startActivityForResult(intent, requestCode);
    }

    private int typeOf(int requestCode) {
        if (requestCode == ValueSet.REQUEST_CODE_FILE) return AttachType.ATTACH_VIDEO;
        if (requestCode == ValueSet.REQUEST_CODE_TWO) return AttachType.ATTACH_RECORD;
        return AttachType.ATTACH_IMG;
    }

    private int pendingType = AttachType.ATTACH_IMG;
    private final Map<String, Integer> pendingTypes = new HashMap<>();

    /** 选择结果：取得文件后上传 */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        if (requestCode != ValueSet.REQUEST_CODE_PHOTO && requestCode != ValueSet.REQUEST_CODE_FILE
                && requestCode != ValueSet.REQUEST_CODE_TWO) return;
        String path = toFile(data.getData());
        if (path == null || model() == null) return;
        pendingType = typeOf(requestCode);
        pendingTypes.put(path, pendingType);
        ArrayList<String> files = new ArrayList<>();
        files.add(path);
        model().uploadFiles(files);
    }

    private AttachViewModel model() {
        if (viewModel == null) {
            ViewModelStoreOwner owner = fragmentx != null ? fragmentx
                    : activity instanceof ViewModelStoreOwner ? (ViewModelStoreOwner) activity : null;
            if (owner == null) return null;
            viewModel = new ViewModelProvider(owner).get(AttachViewModel.class);
            observe();
        }
        return viewModel;
    }

    private boolean observing;

    private void observe() {
        if (observing || viewModel == null) return;
        LifecycleOwner owner = fragmentx != null ? fragmentx
                : activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
        if (owner == null) return;
        observing = true;
        viewModel.getUploadResult().observe(owner, this::onUploaded);
    }

    private void onUploaded(Map<String, AttachResult> result) {
        for (Map.Entry<String, AttachResult> entry : result.entrySet()) {
            AttachResult attach = entry.getValue();
            Integer type = pendingTypes.remove(entry.getKey());
            if (attach.getType() == null) attach.setType(type != null ? type : pendingType);
            add(attach);
        }
        mediaAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();
    }

    /** content:// 的内容先复制到缓存目录 */
    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            String name = uri.getLastPathSegment() == null ? "attach" : new File(uri.getLastPathSegment()).getName();
            File file = new File(getContext().getCacheDir(), System.currentTimeMillis() + "_" + name);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String urlOf(AttachResult result) {
        if (result.getFullOssUrl() != null) return result.getFullOssUrl();
        if (result.getUrl() != null) return result.getUrl();
        return result.getOssUrl();
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {
        private final ArrayList<AttachResult> items;

        ItemAdapter(ArrayList<AttachResult> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(MvvmWidgetAttachItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AttachResult item = items.get(position);
            Integer type = item.getType();
            boolean media = type == null || type != AttachType.ATTACH_RECORD;
            holder.bind.ivPlay.setVisibility(media && type != null && type == AttachType.ATTACH_VIDEO || !media ? View.VISIBLE : View.GONE);
            holder.bind.ivRemove.setVisibility(editor ? View.VISIBLE : View.GONE);
            holder.bind.ivRemove.setOnClickListener(v -> remove(item));
            String url = urlOf(item);
            if (url != null && (type == null || type == AttachType.ATTACH_IMG)) {
                Glide.with(holder.bind.ivThumb).load(url).into(holder.bind.ivThumb);
            } else {
                Glide.with(holder.bind.ivThumb).clear(holder.bind.ivThumb);
            }
            holder.bind.getRoot().setOnClickListener(v -> {
                if (url != null && type != null && type != AttachType.ATTACH_IMG) {
                    VideoPlayActivity.Companion.startAction(getContext(), url);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final MvvmWidgetAttachItemBinding bind;

            Holder(MvvmWidgetAttachItemBinding bind) {
                super(bind.getRoot());
                this.bind = bind;
            }
        }
    }
}
