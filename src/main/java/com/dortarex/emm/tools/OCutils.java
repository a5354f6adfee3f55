/*
 * Drives an ownCloud server from the app: listing the root folder, uploading, deleting, renaming,
 * removing, downloading and creating folders. Each of these runs as an asynchronous remote
 * operation whose result comes back to onRemoteOperationFinish. That callback either sends a
 * failure code to the stored Handler or calls a matching success method, which posts its own
 * message and usually starts a fresh root listing. Upload and download progress arrives through
 * onTransferProgress as percentage messages. An instance made with the public constructor has no
 * client, so callers take the cached instance from getInit before starting any operation; the
 * position, eTag and list given there are echoed back in the messages.
 */
package com.dortarex.emm.tools;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.OwnCloudClientFactory;
import com.owncloud.android.lib.common.OwnCloudCredentialsFactory;
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.common.operations.OnRemoteOperationListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import com.owncloud.android.lib.resources.files.CreateRemoteFolderOperation;
import com.owncloud.android.lib.resources.files.DownloadRemoteFileOperation;
import com.owncloud.android.lib.resources.files.ReadRemoteFolderOperation;
import com.owncloud.android.lib.resources.files.RemoteFile;
import com.owncloud.android.lib.resources.files.RemoveRemoteFileOperation;
import com.owncloud.android.lib.resources.files.RemoveRrrrRemoteFileOperation;
import com.owncloud.android.lib.resources.files.RenameRemoteFileOperation;
import com.owncloud.android.lib.resources.files.UploadRemoteFileOperation;
import com.dortarex.emm.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OCutils implements OnRemoteOperationListener, OnDatatransferProgressListener {

    public static boolean flag = true;
    /**
     * Set only by the private constructor, so every start method must be called on the instance
     * returned by getInit.
     */
    private OwnCloudClient client;
    private Context context;
    private Handler handler;
    private int position;
    private String eTag;
    /**
     * Reused across refreshes: each successful listing clears and refills this same list and sends
     * it as the message object, so a receiver holding it sees it change on the next refresh.
     */
    private List<RemoteFile> data = new ArrayList<RemoteFile>();
    /**
     * Sent as the message object in progress updates whenever eTag is non-null.
     */
    private List<RemoteFile> mData;
    /**
     * Built by the first getInit call and reused afterwards, so a later URL or context
     * has no effect.
     */
    private OCutils mOCutils;
    private String url_Str;


    public OCutils(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;


    }


    private OCutils(Context context, String url_Str, Handler handler, int position, String eTag, List<RemoteFile> mData) {
        this.context = context;
        this.handler = handler;
        this.position = position;
        this.eTag = eTag;
        this.mData = mData;
        this.url_Str = url_Str;
        Uri serverUri;

        serverUri = Uri.parse(url_Str);

        client = OwnCloudClientFactory.createOwnCloudClient(serverUri, context, true);
        // Authenticates with basic credentials: a fixed user name and a password built from the
        // device serial number.
        client.setCredentials(OwnCloudCredentialsFactory.newBasicCredentials("ANDROID", PhoneBasicInfoUtils.getSerialNumber() + "<PASSWORD_SUFFIX>"));

        MobiLogger.e("--------new----------", "serverUri:" + serverUri);
    }

    /**
     * These assignments go to this object. The returned cached instance takes the new handler,
     * position, eTag and list.
     */
    public OCutils getInit(Context context, String url, Handler handler, int position, String eTag, List<RemoteFile> mData) {
        this.handler = handler;
        this.position = position;
        this.eTag = eTag;
        this.mData = mData;
        if (mOCutils != null) {
            mOCutils.handler = handler;
            mOCutils.position = position;
            mOCutils.eTag = eTag;
            mOCutils.mData = mData;
            return mOCutils;


        } else {

            mOCutils = new OCutils(context, url, handler, position, eTag, mData);
            return mOCutils;
        }


    }

    /**
     * 刷新列表
     */
    public void startRefresh(Handler handler) {

        // 获取根目录 /
        ReadRemoteFolderOperation refreshOperation = new ReadRemoteFolderOperation("/");
        // Results still reach the Handler stored by getInit, because onRemoteOperationFinish
        // passes that field, not this parameter, to onSuccessfulRefresh.
        refreshOperation.execute(client, this, handler);
    }


    /**
     * 上传文件
     */
    public UploadRemoteFileOperation startUpload(String path, String name) {
        File oldFile = new File(path);
        // Uploads always land in the server root: the name "a.txt" becomes "/a.txt".
        String newFileName = "/" + name;
        String mimeType = FileUtils.getFileType(name);
        // A name with no known file type is refused with a toast and a null return, and nothing is
        // sent.
        if (null == mimeType) {
            Toast.makeText(context, context.getString(R.string.file_err), Toast.LENGTH_SHORT).show();
            return null;
        }

        UploadRemoteFileOperation currentUpload = new UploadRemoteFileOperation(oldFile.getAbsolutePath(), newFileName, mimeType);
        currentUpload.addDatatransferProgressListener(this);
        // The returned operation lets the caller keep hold of the running upload; its progress
        // comes through onTransferProgress.
        currentUpload.execute(client, this, handler);
        return currentUpload;
    }


    /**
     * 删除文件
     */
    public void startdelete(String path) {
        // The remote target is in the root folder, named by MobiUtils.getNameOfSub of the given
        // path.
        RemoveRemoteFileOperation rrfo = new RemoveRemoteFileOperation("/" + MobiUtils.getNameOfSub(path));
        rrfo.execute(client, this, handler);
    }

    /**
     * 重命名
     */
    public void startRename(String path, String newname, String oldname, boolean isdir) {
        RenameRemoteFileOperation renameRemoteFileOperation = new RenameRemoteFileOperation(path, newname, oldname, isdir);
        renameRemoteFileOperation.execute(client, this, handler);
    }


    public void startRemove(String str, String path) {

        RemoveRrrrRemoteFileOperation remove = new RemoveRrrrRemoteFileOperation(str, path, true);
        remove.execute(client, this, handler);
    }


    /**
     * 下载文件
     */
    public DownloadRemoteFileOperation startDownload(RemoteFile remoteFile) {
        File OCDIR = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MCMDownload/PrivateDownload/");
        // Creates the local download folder and any missing parent folders when they do not exist
        // yet.
        OCDIR.mkdirs();
        DownloadRemoteFileOperation download = new DownloadRemoteFileOperation(remoteFile.getRemotePath(), OCDIR.getAbsolutePath());
        download.addDatatransferProgressListener(this);
        download.execute(client, this, handler);
        return download;
    }

    public void startCreateFolder(String string) {

        CreateRemoteFolderOperation createOperation = new CreateRemoteFolderOperation(string, true);
        createOperation.execute(client, this, handler);
    }


    private void onSuccessfulRefresh(ReadRemoteFolderOperation operation, RemoteOperationResult result, Handler handler) {
        if (data != null) {


            // Empties the shared list before refilling it, so entries from the previous listing do
            // not linger.
            data.clear();

        }
        for (Object obj : result.getData()) {

            data.add((RemoteFile) obj);
        }
        if (data != null) {

            // The first entry of the listing becomes a parent row, with path ".." and both
            // timestamps set to -1, so receivers can tell it apart from real files.
            data.get(0).setRemotePath("..");
            data.get(0).setCreationTimestamp(-1);
            data.get(0).setModifiedTimestamp(-1);

            Message message = handler.obtainMessage();
            // Code 987 carries the whole listing, with arg1 set to -1 in place of a position.
            message.what = 987;
            message.arg1 = -1;
            message.obj = data;
            handler.sendMessage(message);
        } else {


            Toast.makeText(context, context.getResources().getString(R.string.OC_SERVER_NO_FILE), Toast.LENGTH_SHORT).show();

        }

    }


    private void onSuccessfulUpload(UploadRemoteFileOperation operation, RemoteOperationResult result, Handler handler) {
        Message message = handler.obtainMessage();

        // Code 1315 tells the receiver which item, by position and eTag, finished uploading; a
        // fresh listing follows.
        message.what = 1315;
        message.arg1 = position;
        message.obj = eTag;
        handler.sendMessage(message);
        startRefresh(handler);
    }

    /**
     * Success for deletion, folder creation and download only triggers a fresh root listing and
     * sends no message of its own.
     */
    private void onSuccessfulRemoteDeletion(RemoveRemoteFileOperation operation, RemoteOperationResult result,
                                            Handler handler) {
        startRefresh(handler);
    }

    private void onSuccessfulRemoteRename(RenameRemoteFileOperation opertion, RemoteOperationResult result,
                                          Handler handler) {
        Message message = handler.obtainMessage();

        // Code 1314 marks a finished rename for the given position and eTag, followed by a fresh
        // listing.
        message.what = 1314;
        message.arg1 = position;
        message.obj = eTag;
        handler.sendMessage(message);

        startRefresh(handler);
    }

    private void onSuccessfulRemove(RemoveRrrrRemoteFileOperation remove, RemoteOperationResult result, Handler handler) {

        System.out.println("--------------remove");

        Message message = handler.obtainMessage();

        // Code 1316 carries only the position; unlike the other success paths, no new listing is
        // started.
        message.what = 1316;
        message.arg1 = position;
        handler.sendMessage(message);

    }

    private void onSuccessfulCreateFolder(CreateRemoteFolderOperation createOperation, RemoteOperationResult result,
                                          Handler handler) {
        startRefresh(handler);
    }

    private void onSuccessfulDownload(DownloadRemoteFileOperation download, RemoteOperationResult result,
                                      Handler handler) {

        startRefresh(handler);

    }

    @Override
    public void onRemoteOperationFinish(RemoteOperation operation, RemoteOperationResult result) {
        // Failures post one message per operation type, each carrying position and eTag; upload
        // and folder-creation failures post nothing.
        if (!result.isSuccess()) {
            System.out.println("----------------------失败");

            if (operation instanceof DownloadRemoteFileOperation) {
                int httpCode = result.getHttpCode();
                Message message = handler.obtainMessage();
                // A 404 maps to 400041 and a code of -1 maps to 22222. Any other HTTP code leaves
                // what at 0, the default from obtainMessage.
                if (httpCode == 404) {
                    message.what = 400041;
                } else if (httpCode == -1) {
                    message.what = 22222;
                }
                message.arg1 = position;
                message.obj = eTag;
                handler.sendMessage(message);

            } else if (operation instanceof RenameRemoteFileOperation) {
                Message message = handler.obtainMessage();
                message.what = 400042;
                message.arg1 = position;
                message.obj = eTag;
                handler.sendMessage(message);
            } else if (operation instanceof ReadRemoteFolderOperation) {
                Message message = handler.obtainMessage();
                MobiLogger.e("2", "");
                message.what = 400043;
                message.arg1 = position;
                message.obj = eTag;
                handler.sendMessage(message);
            } else if (operation instanceof RemoveRemoteFileOperation) {
                Message message = handler.obtainMessage();
                message.what = 400044;
                message.arg1 = position;
                message.obj = eTag;
                handler.sendMessage(message);
            } else if (operation instanceof RemoveRrrrRemoteFileOperation) {
                Message message = handler.obtainMessage();
                message.what = 400045;
                message.arg1 = position;
                message.obj = eTag;
                handler.sendMessage(message);

            }
            return;
        }

        // On success, each operation type goes to its own handler method, and all of them share
        // the stored Handler.
        if (operation instanceof ReadRemoteFolderOperation) {
            onSuccessfulRefresh((ReadRemoteFolderOperation) operation, result, handler);
        } else if (operation instanceof UploadRemoteFileOperation) {
            onSuccessfulUpload((UploadRemoteFileOperation) operation, result, handler);
        } else if (operation instanceof RemoveRemoteFileOperation) {
            onSuccessfulRemoteDeletion((RemoveRemoteFileOperation) operation, result, handler);
        } else if (operation instanceof RenameRemoteFileOperation) {
            onSuccessfulRemoteRename((RenameRemoteFileOperation) operation, result, handler);
        } else if (operation instanceof RemoveRrrrRemoteFileOperation) {
            onSuccessfulRemove((RemoveRrrrRemoteFileOperation) operation, result, handler);
        } else if (operation instanceof CreateRemoteFolderOperation) {
            onSuccessfulCreateFolder((CreateRemoteFolderOperation) operation, result, handler);

        } else if (operation instanceof DownloadRemoteFileOperation) {
            onSuccessfulDownload((DownloadRemoteFileOperation) operation, result, handler);
        }

    }

    @Override
    public void onTransferProgress(long progressRate, long totalTransferredSoFar, long totalToTransfer, String fileName) {

        int transferred;
        // A transferred count of -1 is passed on as the marker -2 instead of a percentage.
        if (totalTransferredSoFar == -1) {
            transferred = -2;
        } else {
            // The percentage of the total is computed in long before narrowing: 512 of 2048 bytes
            // gives 51200 / 2048 = 25.
            transferred = (int) (totalTransferredSoFar * 100 / totalToTransfer);
        }

        Message message = handler.obtainMessage();
        message.arg1 = transferred;
        message.what = 147258;
        // With no eTag, the message names the file and uses -12345 as arg2; otherwise it carries
        // the position and the stored list.
        if (eTag == null) {
            message.arg2 = -12345;
            message.obj = fileName;
        } else {
            message.arg2 = position;
            message.obj = mData;
        }
        handler.sendMessage(message);
    }


}
