/*
 * Runs the example program's main method against an in-memory GreenMail SMTP server and checks
 * what each recipient received. The example is steered only through system properties: the SMTP
 * host and port and the folder that holds its image and PDF files. These properties are cleared
 * after each test so they cannot leak into other tests. Each of the four mailboxes must hold one
 * message of five parts: the HTML body, two inline images found by Content-ID, and two PDFs whose
 * file name is their full path.
 */
package pe.com.ralvaria.notificacion.correo.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

class EjemploEnviarCorreoTest {

	/**
	 * The dynamic port avoids clashes with anything else listening, and the registered user and
	 * password are the account the SMTP login has to match.
	 */
	@RegisterExtension
	static final GreenMailExtension GREEN_MAIL = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort())
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("correo@gmail.com", "clave"));

	@AfterEach
	void limpiar() {
		System.clearProperty("mail.smtp.host");
		System.clearProperty("mail.smtp.port");
		System.clearProperty("ejemplo.carpeta");
	}

	@Test
	void elEjemploEnviaSuCorreoAlServidorLocal(@TempDir Path carpeta) throws Exception {
		// Each file's content is just its own name, because the checks below compare names and
		// headers, not bytes.
		String[] archivos = { "YouTube-128.png", "play-circle-outline-128.png", "Curso de Integración Continua.pdf", "FNDWRR.pdf" };
		for (String archivo : archivos) {
			Files.write(carpeta.resolve(archivo), archivo.getBytes("UTF-8"));
		}
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(GREEN_MAIL.getSmtp().getPort()));
		// The trailing separator makes folder plus file name equal carpeta.resolve(name), which is
		// what the file-name checks on parts 3 and 4 expect.
		System.setProperty("ejemplo.carpeta", carpeta + File.separator);
		EjemploEnviarCorreo.main(new String[0]);
		for (String correo : new String[] { "destino1", "destino2", "copia", "oculta" }) {
			MimeMessage recibido = GREEN_MAIL.getManagers().getImapHostManager()
					.getInbox(GREEN_MAIL.getUserManager().getUserByEmail(correo + "@correo.example")).getMessages().get(0).getMimeMessage();
			assertEquals("Asunto", recibido.getSubject());
			MimeMultipart partes = (MimeMultipart) recibido.getContent();
			// Five parts in a fixed order: index 0 is the HTML, 1 and 2 are the inline images, and
			// 3 and 4 are the PDFs.
			assertEquals(5, partes.getCount());
			assertTrue(partes.getBodyPart(0).isMimeType("text/html"));
			assertEquals("<youtube>", partes.getBodyPart(1).getHeader("Content-ID")[0]);
			assertEquals("<otro>", partes.getBodyPart(2).getHeader("Content-ID")[0]);
			assertEquals(carpeta.resolve(archivos[2]).toString(), partes.getBodyPart(3).getFileName());
			assertEquals(carpeta.resolve(archivos[3]).toString(), partes.getBodyPart(4).getFileName());
		}
	}
}
