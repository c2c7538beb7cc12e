package com.caldevex.working;

import com.caldevex.singleton.userDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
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
 * Mails one document to one recipient over authenticated SMTP with STARTTLS, as EmailAttachmentSender
 * does. The sender is the company's from-address (Elearn_UserInfo.C_EmailFrom, kept in userDetails
 * at login); the password comes from the caller (pref "emailPass").
 * The SMTP server is smtp.gmail.com:587 unless the Java system properties "sfa.smtp.host" and
 * "sfa.smtp.port" name another one (tests and runs point them at a local SMTP server).
 */
public class GMailSender {

	private final String password;
	private String to = "";
	private MimeBodyPart attachment;
	private String attachmentName;

	public GMailSender(String password) {
		this.password = password;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/** Attaches the file at path under the given name; throws when the file is not there. */
	public void addAttachment(String filename, String path) throws Exception {
		File file = new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		attachment = new MimeBodyPart();
		attachment.attachFile(file);
		attachment.setFileName(filename);
		attachmentName = filename;
	}

	/** Sends the mail; false when there is no recipient or no sender address. */
	public boolean send() throws Exception {
		String from = userDetails.getInstance().getFromEmailId();
		if (to == null || to.trim().length() == 0 || from == null || from.trim().length() == 0) {
			return false;
		}
		final String user = from.trim();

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
		msg.setSubject(attachmentName + " Document");
		msg.setSentDate(new Date());

		MimeBodyPart body = new MimeBodyPart();
		body.setContent("Please find the attached document. \r\n \r\n Thank you!", "text/plain");
		Multipart multipart = new MimeMultipart();
		multipart.addBodyPart(body);
		multipart.addBodyPart(attachment);
		msg.setContent(multipart);

		Transport.send(msg);
		return true;
	}
}
