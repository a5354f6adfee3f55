/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.resources.files;

import android.net.Uri;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/** PROPFIND (depth 1) of a folder: the folder itself first, then its children, as RemoteFiles. */
public class ReadRemoteFolderOperation extends RemoteOperation {
    private final String remotePath;

    public ReadRemoteFolderOperation(String remotePath) {
        this.remotePath = remotePath;
    }

    @Override
    protected RemoteOperationResult run(OwnCloudClient client) {
        try {
            String body = "<?xml version=\"1.0\"?><d:propfind xmlns:d=\"DAV:\"><d:allprop/></d:propfind>";
            Response response = client.execute("PROPFIND", remotePath,
                    RequestBody.create(MediaType.parse("application/xml"), body), "Depth", "1");
            int code = response.code();
            if (code != 207) {
                response.close();
                return new RemoteOperationResult(false, code);
            }
            byte[] xml = response.body().bytes();
            response.close();
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
            NodeList responses = doc.getElementsByTagNameNS("DAV:", "response");
            String basePath = Uri.parse(client.getWebdavUri().toString()).getPath();
            if (basePath.endsWith("/")) basePath = basePath.substring(0, basePath.length() - 1);
            ArrayList<Object> files = new ArrayList<Object>();
            for (int i = 0; i < responses.getLength(); i++) {
                files.add(new RemoteFile(new WebdavEntry((Element) responses.item(i), basePath)));
            }
            RemoteOperationResult result = new RemoteOperationResult(true, code);
            result.setData(files);
            return result;
        } catch (Exception e) {
            return new RemoteOperationResult(false, -1);
        }
    }
}
