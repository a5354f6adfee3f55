package com.aldelin.lib.mail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import jakarta.activation.DataHandler;
import jakarta.activation.FileDataSource;
import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * Sends a mail in the background: an SMTP login with the sender's user name and password, the
 * body as text and the files as attachments. The server is read from the preferences "mail_server"
 * (smtp_host, smtp_port), else from the strings mail_smtp_host/mail_smtp_port; port 465 speaks SSL.
 * A progress dialog shows while it sends; the success or fail callback runs on the main thread.
 */
public class BackgroundMail {
    private static final String TAG = "BackgroundMail";
    public static final String PREFERENCES = "mail_server";
    public static final String KEY_HOST = "smtp_host";
    public static final String KEY_PORT = "smtp_port";

    private final Context mContext;
    private String username;
    private String password;
    private String mailto;
    private String subject;
    private String body;
    private final ArrayList<String> attachments = new ArrayList<>();
    private OnSuccessCallback onSuccessCallback;
    private OnFailCallback onFailCallback;

    public interface OnSuccessCallback {
        void onSuccess();
    }

    public interface OnFailCallback {
        void onFail();
    }

    private BackgroundMail(Builder builder) {
        mContext = builder.context;
        username = builder.username;
        password = builder.password;
        mailto = builder.mailto;
        subject = builder.subject;
        body = builder.body;
        if (builder.attachments != null) attachments.addAll(builder.attachments);
        onSuccessCallback = builder.onSuccessCallback;
        onFailCallback = builder.onFailCallback;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void send() {
        new SendEmailTask().execute();
    }

    private void sendMail() throws MessagingException {
        SharedPreferences sp = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String host = sp.getString(KEY_HOST, mContext.getString(R.string.mail_smtp_host));
        int port = sp.getInt(KEY_PORT, Integer.parseInt(mContext.getString(R.string.mail_smtp_port)));
        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", String.valueOf(port));
        props.put("mail.smtp.auth", "true");
        if (port == 465) {
            props.put("mail.smtp.ssl.enable", "true");
        }
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(username, password);
            }
        });
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(username));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailto));
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new Date());
        Multipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(body == null ? "" : body, "UTF-8");
        multipart.addBodyPart(text);
        for (String path : attachments) {
            File file = new File(path);
            MimeBodyPart part = new MimeBodyPart();
            part.setDataHandler(new DataHandler(new FileDataSource(file)));
            part.setFileName(file.getName());
            multipart.addBodyPart(part);
        }
        message.setContent(multipart);
        Transport.send(message);
    }

    private class SendEmailTask extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(mContext.getString(R.string.msg_sending_email));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                sendMail();
                return true;
            } catch (Exception e) {
                Log.e(TAG, "send failed", e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result) {
                Toast.makeText(mContext, R.string.msg_email_sent_successfully, Toast.LENGTH_SHORT).show();
                if (onSuccessCallback != null) onSuccessCallback.onSuccess();
            } else {
                Toast.makeText(mContext, R.string.msg_error_sending_email, Toast.LENGTH_SHORT).show();
                if (onFailCallback != null) onFailCallback.onFail();
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private String username;
        private String password;
        private String mailto;
        private String subject;
        private String body;
        private ArrayList<String> attachments;
        private OnSuccessCallback onSuccessCallback;
        private OnFailCallback onFailCallback;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder withUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder withPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder withMailto(String mailto) {
            this.mailto = mailto;
            return this;
        }

        public Builder withSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withBody(String body) {
            this.body = body;
            return this;
        }

        public Builder withAttachments(ArrayList<String> attachments) {
            this.attachments = attachments;
            return this;
        }

        public Builder withOnSuccessCallback(OnSuccessCallback onSuccessCallback) {
            this.onSuccessCallback = onSuccessCallback;
            return this;
        }

        public Builder withOnFailCallback(OnFailCallback onFailCallback) {
            this.onFailCallback = onFailCallback;
            return this;
        }

        public BackgroundMail send() {
            BackgroundMail backgroundMail = new BackgroundMail(this);
            backgroundMail.send();
            return backgroundMail;
        }
    }
}
