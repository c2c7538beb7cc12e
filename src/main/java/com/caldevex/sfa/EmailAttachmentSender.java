package com.caldevex.sfa;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one plain-text email with a single attachment over authenticated SMTP with STARTTLS.
 */
public class EmailAttachmentSender {
	public static void sendEmailWithAttachments(String host, String port,
			final String userName, final String password, String toAddress,
			String subject, String message, File file)
					throws AddressException, MessagingException {

		// sets SMTP server properties
		Properties properties = new Properties();
		properties.put("mail.smtp.host", host);
		properties.put("mail.smtp.port", port);
		properties.put("mail.smtp.auth", "true");
		properties.put("mail.smtp.starttls.enable", "true");
		properties.put("mail.user", userName);
		properties.put("mail.password", password);

		// creates a new session with an authenticator
		Authenticator auth = new Authenticator() {
			public PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(userName, password);
			}
		};
		// getInstance builds a new session on each call, so every send uses the host, port and
		// credentials passed in.
		Session session = Session.getInstance(properties, auth);

		// creates a new e-mail message
		Message msg = new MimeMessage(session);

		// userName serves both to log in and as the From address, so it must be a full address; a
		// malformed address throws AddressException.
		msg.setFrom(new InternetAddress(userName));
		InternetAddress[] toAddresses = { new InternetAddress(toAddress) };
		msg.setRecipients(Message.RecipientType.TO, toAddresses);
		msg.setSubject(subject);
		msg.setSentDate(new Date());

		// creates message part
		MimeBodyPart messageBodyPart = new MimeBodyPart();
		messageBodyPart.setContent(message, "text/plain");

		// creates multi-part
		Multipart multipart = new MimeMultipart();
		multipart.addBodyPart(messageBodyPart);

		// adds the given file as the attachment
		MimeBodyPart attachPart = new MimeBodyPart();

		try {
			Log.e("filepath", file + "-");
			// An IOException is printed and the part is still added.
			attachPart.attachFile(file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e("attachparttt", attachPart + "-");
		multipart.addBodyPart(attachPart);
		// sets the multi-part as e-mail's content
		msg.setContent(multipart);
		Log.e("mesaaageee", msg + "-");
		// sends the e-mail
		Transport.send(msg);

	}

}
