/*
 * Shows one knowledge-library document, taking its id from the "id" intent extra and fetching it
 * through RepositoryApiHandle. When the result arrives it fills the title and date views, an
 * attachment list and a WebView that renders the HTML body. Tapping an attachment name maps its
 * server URL to a file path under the Repository folder of TQPathUtils.ExternalFilesDirROOT. If
 * that file already exists it is opened directly; otherwise it is downloaded there and opened when
 * the download finishes. initView must run before loadData, because the request observer writes
 * straight into the views that initView looks up.
 */
package com.aldelin.cmm.app.materiallibrary.repository;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.materiallibrary.R;
import com.aldelin.cmm.app.materiallibrary.entity.AccessorysBean;
import com.aldelin.cmm.app.materiallibrary.entity.RepositoryDetailBean;
import com.aldelin.cmm.app.materiallibrary.repository.api.RepositoryApiHandle;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.observer.SCBuildConfig;
import com.aldelin.cmm.lib.framework.util.AttachmentDownloader;
import com.aldelin.lib.util.FileUtils;
import com.aldelin.lib.util.TQPathUtils;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.ui.MobileActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 知识库详情页
 */
public class RepositoryDetailActivity extends MobileActivity {

  /**
   * Subfolder for downloaded attachments; the target path and the containment base in
   * downloadAttachment are both built from it, so the check depends on them sharing this value.
   */
  private static final String REPOSITORY_PATH = "Repository/";

  private WebView webView;
  private int documentId;
  private TextView tvTitle;
  private TextView tvDate;
  private TextView tvFile;
  private RecyclerView recyclerFiles;
  private RepositoryApiHandle apiHandle;
  private DownloadFileAdapter downloadFileAdapter;
  private AttachmentDownloader attachmentDownloader;
  /**
   * Backing list read by DownloadFileAdapter by position; setData clears and refills this same
   * list rather than replacing it, so the adapter keeps seeing it.
   */
  private List<AccessorysBean> datas = new ArrayList<AccessorysBean>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_repository_detail);
    setTitle("知识库详情页");
    apiHandle = new RepositoryApiHandle(this);
    // Without an "id" extra this is 0, and loadData then returns before making any request.
    documentId = getIntent().getIntExtra("id", 0);
    initView();
    loadData();
  }

  private void initView() {
    webView = (WebView) findViewById(R.id.web_content);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    tvDate = (TextView) findViewById(R.id.tv_date);
    tvFile = (TextView) findViewById(R.id.tv_file);
    recyclerFiles = (RecyclerView) findViewById(R.id.recycler_files);
    recyclerFiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
        false));
  }

  private void loadData() {
    if (documentId == 0) {
      return;
    }
    apiHandle.getKnowledgeDocumentView(documentId + "", new Observer<RepositoryDetailBean>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(RepositoryDetailBean repositoryDetailBean) {
        // A null bean leaves every view untouched; the attachment label and list are only set up
        // when there is at least one attachment.
        if (repositoryDetailBean != null) {
          tvTitle.setText(repositoryDetailBean.getHeadline());
          tvDate.setText(repositoryDetailBean.getCreateDate());
          if (repositoryDetailBean.getAccessorys() != null
              && repositoryDetailBean.getAccessorys().size() > 0) {
            tvFile.setVisibility(View.VISIBLE);
            setData(repositoryDetailBean);
          }
          // Content is rendered whether or not attachments exist; loadContent itself returns early
          // when the content is empty.
          loadContent(webView, repositoryDetailBean.getContent());
        }
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
    });
  }

  private void setData(RepositoryDetailBean repositoryDetailBean) {
    if (repositoryDetailBean.getAccessorys() != null
        && repositoryDetailBean.getAccessorys().size() > 0) {
      tvFile.setVisibility(View.VISIBLE);
      // The adapter is created and attached on the first non-empty attachment list and reused on
      // later calls.
      if (downloadFileAdapter == null) {
        downloadFileAdapter = new DownloadFileAdapter();
        recyclerFiles.setAdapter(downloadFileAdapter);
      }
      datas.clear();
      datas.addAll(repositoryDetailBean.getAccessorys());
      downloadFileAdapter.notifyDataSetChanged();
    } else {
      tvFile.setVisibility(View.GONE);
    }

  }

  public class DownloadFileAdapter extends
      RecyclerView.Adapter<DownloadFileAdapter.ViewHolder> {

    @Override
    public DownloadFileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
      return new DownloadFileAdapter.ViewHolder(LayoutInflater.from(getActivity())
          .inflate(R.layout.item_download_file_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final DownloadFileAdapter.ViewHolder holder,
        final int position) {
      holder.tvFileName.setText(datas.get(position).getFileName());
      holder.tvFileName.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position captured at bind time is the index into datas used to pick the
          // attachment.
          downloadAttachment(position);
        }
      });
    }

    @Override
    public int getItemCount() {
      return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

      private TextView tvFileName;

      public ViewHolder(View itemView) {
        super(itemView);
        tvFileName = (TextView) itemView.findViewById(R.id.tv_file_name);
      }
    }
  }

  /**
   * Builds a new downloader on each tap; its callback opens whatever path the download reports as
   * its result.
   */
  private void downloadAttachment(final int position) {
    attachmentDownloader = new AttachmentDownloader(this) {
      @Override
      public void onDownloadFinished(String result) {
        FileUtils.openFile(RepositoryDetailActivity.this, result);
      }
    };
    if (datas.get(position).getFileSize() > 5242880L) {
      Tip.show(R.string.attachment_download_too_bigger, false);
    }
    String actualUrl = datas.get(position).getFileActualUrl();
    LogUtil.getInstance().e("DownloadUrl: " + datas.get(position).toString());
    if (TextUtils.isEmpty(actualUrl)) {
      Tip.show("附件地址出错！");
      return;
    }
    StringBuffer sb = new StringBuffer(TQPathUtils.ExternalFilesDirROOT + REPOSITORY_PATH);
    // Backslashes become forward slashes so that Windows-style server paths split on "/" the same
    // way.
    String url = actualUrl.replace("\\", "/");
    String[] strs = url.split("/");
    // When there are more than two segments, the first two are dropped. For example,
    // "/a/b/c/f.pdf" splits into ["", "a", "b", "c", "f.pdf"], so count is 2 and the loop below
    // joins "b" and "c" into "bc". The local file then becomes Repository/bc/f.pdf.
    int count = strs.length > 2 ? 2 : 0;
    String path = "";
    for (int i = count; i < strs.length - 1; i++) {
      path += strs[i];
    }
    // An empty path happens, for example, with "/f.pdf", which splits into ["", "f.pdf"]; the file
    // then sits directly in Repository/.
    if (path != null && path.trim().length() > 0) {
      sb.append(path).append("/").append(strs[strs.length - 1]);
    } else {
      sb.append(strs[strs.length - 1]);
    }
    File file = new File(sb.toString());
    File baseDir = new File(TQPathUtils.ExternalFilesDirROOT + REPOSITORY_PATH);
    // Resolves both paths canonically, so a name containing ".." that climbs out of Repository/ is
    // refused before anything is opened or written.
    if (!isInsideDirectory(baseDir, file)) {
      Tip.show("附件地址出错！");
      return;
    }
    // An existing local copy is opened immediately, and no network request is made.
    if (file.exists()) {
      LogUtil.getInstance().e("DownloadUrl: " + url);
      FileUtils.openFile(this, sb.toString());
      return;
    }
    // Creates the missing folders for the target path before the downloader writes into it.
    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }
    LogUtil.getInstance().e("DownloadUrl: " + url);
    // The remote address is the API host, then "/uploadFile", then the normalized server URL; the
    // local target is the path built above.
    attachmentDownloader.downloadFile(
        SCBuildConfig.API_HOST_ZONGZHI + "/uploadFile" + url,
        sb.toString());
  }

  /**
   * Canonical paths resolve "." and ".." segments. Requiring the base path plus a separator as
   * prefix rejects the base folder itself and also sibling names such as "Repository2". An
   * IOException counts as outside.
   */
  private static boolean isInsideDirectory(File baseDir, File file) {
    try {
      String basePath = baseDir.getCanonicalPath();
      String filePath = file.getCanonicalPath();
      return filePath.startsWith(basePath + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * @description 加载内容
   */
  public static void loadContent(WebView webView, String content) {
    // Empty or null content returns before any WebView setting is changed.
    if (TextUtils.isEmpty(content)) {
      return;
    }
    WebSettings settings = webView.getSettings();
    // 设置：Js可以打开新窗口，可自动打开窗口
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    // 设置当加载的页面的大小比webview本身大时，将页面缩小至适合webview的大小,仅针对超出webview大小的页面
    settings.setUseWideViewPort(true);
    // 设置当加载的页面的大小比webview本身的大小小时 ,自适应webview的大小，页面可能会被放大,不是针对超出webview大小的页面
    settings.setLoadWithOverviewMode(true);
    // 不显示缩放控件
    settings.setDisplayZoomControls(false);
    // 可以执行任何 JavaScript 代码
    settings.setJavaScriptEnabled(true);
    // 禁止访问本地文件
    settings.setAllowFileAccess(false);
    // 启用内置缩放
    settings.setBuiltInZoomControls(true);
    // 支持手势缩放
    settings.setSupportZoom(true);
    // 设置在web页面中输入内容使用的文本码
    settings.setDefaultTextEncodingName("utf-8");
    // 启用应用缓存
    settings.setAppCacheEnabled(true);
    // 设置缓存模式：自适应网络情况
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    // 设置网页排版
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    // Returning true after loadUrl keeps every link the user follows inside this same WebView.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    // Wraps the fragment in a full page with a fixed, non-scalable device-width viewport. Every
    // "<img" occurrence gets an inline max-width style.
    String source = "<html>\n"
        + "<head>\n"
        + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, "
        + "maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\">\n"
        + "</head>\n"
        + "<body style=\"width: 96%;\">"
        // 限制图片宽度不超过页面宽度
        + content.replace("<img", "<img style='max-width:100%'")
        + "</body></html>";
    // With a null base URL, relative links and resources in the content have no origin to resolve
    // against.
    webView.loadDataWithBaseURL(null, source, "text/html", "utf-8", null);
  }
}
