package com.caldevex.working;

import android.util.Log;

import com.caldevex.sfa.MyApplication;
import com.caldevex.singleton.userDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Mails documents to one recipient over authenticated SMTP with STARTTLS, as EmailAttachmentSender
 * does. The sender is the company's from-address (Elearn_UserInfo.C_EmailFrom, kept in userDetails
 * at login); the password comes from the caller (pref "emailPass").
 * The SMTP server is smtp.gmail.com:587 unless the Java system properties "sfa.smtp.host" and
 * "sfa.smtp.port" name another one (tests and runs point them at a local SMTP server).
 */
public class GMailSender {

	private final String password;
	private String to = "";
	private final List<MimeBodyPart> attachments = new ArrayList<MimeBodyPart>();
	private final List<String> attachmentNames = new ArrayList<String>();

	public GMailSender(String password) {
		this.password = password;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/** Adds the file at path under the given name; throws when the file is not there. */
	public void addAttachment(String filename, String path) throws Exception {
		File file = new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		MimeBodyPart part = new MimeBodyPart();
		part.attachFile(file);
		part.setFileName(filename);
		attachments.add(part);
		attachmentNames.add(filename);
	}

	/** Sends the mail; false when there is no recipient or no sender address. */
	public boolean send() throws Exception {
		final String user = fromAddress();
		if (to == null || to.trim().length() == 0 || user == null || user.trim().length() == 0) {
			Log.e("GMailSender", "no recipient or sender address");
			return false;
		}

		Properties properties = new Properties();
		properties.put("mail.smtp.host", System.getProperty("sfa.smtp.host", "smtp.gmail.com"));
		properties.put("mail.smtp.port", System.getProperty("sfa.smtp.port", "587"));
		properties.put("mail.smtp.auth", "true");
		properties.put("mail.smtp.starttls.enable", "true");

		Session session = Session.getInstance(properties, new Authenticator() {
			public PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, password);
			}
		});

		Message msg = new MimeMessage(session);
		msg.setFrom(new InternetAddress(user));
		msg.setRecipients(Message.RecipientType.TO, new InternetAddress[] { new InternetAddress(to.trim()) });
		msg.setSubject(join(attachmentNames) + " Document");
		msg.setSentDate(new Date());

		MimeBodyPart body = new MimeBodyPart();
		body.setContent("Please find the attached document. \r\n \r\n Thank you!", "text/plain");
		Multipart multipart = new MimeMultipart();
		multipart.addBodyPart(body);
		for (MimeBodyPart part : attachments) {
			multipart.addBodyPart(part);
		}
		msg.setContent(multipart);

		Transport.send(msg);
		return true;
	}

	private static String fromAddress() {
		String user = userDetails.getInstance().getFromEmailId();
		if (user == null || user.trim().length() == 0) {
			String[] from = MyApplication.mDb.getUserData("Elearn_UserInfo", "C_EmailFrom");
			user = from.length > 0 ? from[0] : null;
		}
		return user == null ? null : user.trim();
	}

	private static String join(List<String> names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (sb.length() > 0)
				sb.append(", ");
			sb.append(name);
		}
		return sb.toString();
	}
}
