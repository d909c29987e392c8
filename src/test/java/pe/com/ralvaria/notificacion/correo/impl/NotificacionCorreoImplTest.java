/*
 * Sends messages through NotificacionCorreoImpl to an in-memory GreenMail SMTP server and inspects
 * what arrives. One helper builds a CorreoBean with two To addresses, caller-chosen Cc and Bcc
 * lists and an HTML body with non-ASCII text. Another helper sends it with SMTP authentication
 * turned on and returns the first message received. The tests cover recipients and headers, inline
 * images, attachments with and without a display name, how failures are wrapped, and a missing
 * display name and Cc when those are empty.
 */
package pe.com.ralvaria.notificacion.correo.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.internet.AddressException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.BodyPart;
import jakarta.mail.Message.RecipientType;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import pe.com.ralvaria.notificacion.correo.bean.AdjuntoCorreoBean;
import pe.com.ralvaria.notificacion.correo.bean.CabeceraCorreoBean;
import pe.com.ralvaria.notificacion.correo.bean.CorreoBean;
import pe.com.ralvaria.notificacion.correo.bean.ImagenCorreoBean;
import pe.com.ralvaria.util.exception.GmdException;

class NotificacionCorreoImplTest {

	/**
	 * By default the extension restarts the server for each test, so the received-message counts
	 * start at zero in every test.
	 */
	@RegisterExtension
	static final GreenMailExtension GREEN_MAIL = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort())
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("correo@gmail.com", "clave"));

	@TempDir
	Path carpeta;

	/**
	 * The To list is a fresh mutable list, but the copy lists go in exactly as given, so callers
	 * can test both null and empty lists.
	 */
	private static CorreoBean correo(String nombre, List<String> copia, List<String> copiaOculta) {
		CabeceraCorreoBean cabecera = new CabeceraCorreoBean();
		cabecera.setCorreoRemitente("correo@gmail.com");
		cabecera.setClaveRemitente("clave");
		cabecera.setNombreRemiente(nombre);
		cabecera.setCorreoDestino(new ArrayList<String>(Arrays.asList("a@correo.example", "b@correo.example")));
		cabecera.setCorreoCopia(copia);
		cabecera.setCorreoCopiaOculta(copiaOculta);
		CorreoBean correoBean = new CorreoBean();
		correoBean.setCabeceraCorreoBean(cabecera);
		correoBean.setAsunto("Asunto");
		correoBean.setMensaje("<p>Texto ñandú</p>");
		return correoBean;
	}

	private static CorreoBean correo() {
		// An accented display name checks that non-ASCII personal names survive header encoding.
		return correo("Pruebá", Arrays.asList("c@correo.example"), Arrays.asList("d@correo.example"));
	}

	private static MimeMessage enviar(CorreoBean correoBean) throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.host", "127.0.0.1");
		props.put("mail.smtp.port", String.valueOf(GREEN_MAIL.getSmtp().getPort()));
		// The password travels in the bean, not in props; the wrong-password test shows that the
		// send authenticates with it.
		NotificacionCorreoImpl.obtenerInstancia().enviarCorreo(props, correoBean);
		// GreenMail stores one delivered copy per recipient, and all copies share the same
		// headers, so index 0 stands for all of them.
		return GREEN_MAIL.getReceivedMessages()[0];
	}

	private Path archivo(String nombre) throws Exception {
		return Files.write(carpeta.resolve(nombre), ("datos de " + nombre).getBytes("UTF-8"));
	}

	/**
	 * Reads the decoded content through the DataHandler, so a transfer encoding such as base64
	 * does not affect the byte comparison.
	 */
	private static byte[] bytes(BodyPart parte) throws Exception {
		ByteArrayOutputStream contenido = new ByteArrayOutputStream();
		parte.getDataHandler().writeTo(contenido);
		return contenido.toByteArray();
	}

	@Test
	void enviaHtmlATodosLosDestinatarios() throws Exception {
		MimeMessage recibido = enviar(correo());
		for (String correo : Arrays.asList("a", "b", "c", "d")) {
			GreenMailUser usuario = GREEN_MAIL.getUserManager().getUserByEmail(correo + "@correo.example");
			assertEquals(1, GREEN_MAIL.getManagers().getImapHostManager().getInbox(usuario).getMessageCount(), correo);
		}
		// Four because one copy is kept for each of a, b, c and d, including the Bcc recipient.
		assertEquals(4, GREEN_MAIL.getReceivedMessages().length);
		assertEquals("Pruebá", ((InternetAddress) recibido.getFrom()[0]).getPersonal());
		assertEquals("a@correo.example, b@correo.example", recibido.getHeader("To", ", "));
		assertEquals("c@correo.example", recibido.getHeader("Cc", ", "));
		// d still received the message in the loop above, but the Bcc header must not appear in
		// what is delivered.
		assertNull(recibido.getHeader("Bcc"));
		assertEquals("Asunto", recibido.getSubject());
		BodyPart html = ((MimeMultipart) recibido.getContent()).getBodyPart(0);
		// The body must be UTF-8 HTML so that ñ and ú come back exactly as they were sent.
		assertEquals("text/html; charset=utf-8", html.getContentType());
		assertEquals("<p>Texto ñandú</p>", html.getContent());
	}

	@Test
	void enviaImagenesEnLinea() throws Exception {
		CorreoBean correoBean = correo();
		correoBean.setImagenesAdjuntas(Arrays.asList(new ImagenCorreoBean("uno", archivo("uno.png").toString()),
				new ImagenCorreoBean("dos", archivo("dos.png").toString())));
		MimeMultipart partes = (MimeMultipart) enviar(correoBean).getContent();
		// Inline images go in a multipart/related container so the HTML can refer to them by cid,
		// and their parts follow the order of the list.
		assertTrue(partes.getContentType().startsWith("multipart/related"));
		assertEquals(3, partes.getCount());
		assertTrue(partes.getBodyPart(0).isMimeType("text/html"));
		for (int i = 1; i < 3; i++) {
			String nombre = i == 1 ? "uno" : "dos";
			// The Content-ID is the image's nombreVariable wrapped in angle brackets, for example
			// "uno" becomes "<uno>".
			assertArrayEquals(new String[] { "<" + nombre + ">" }, partes.getBodyPart(i).getHeader("Content-ID"));
			assertArrayEquals(Files.readAllBytes(carpeta.resolve(nombre + ".png")), bytes(partes.getBodyPart(i)));
		}
	}

	@Test
	void enviaAdjuntosConYSinNombre() throws Exception {
		AdjuntoCorreoBean conNombre = new AdjuntoCorreoBean(archivo("a.txt").toString());
		conNombre.setNombreArchivo("informe.txt");
		String ruta = archivo("b.txt").toString();
		CorreoBean correoBean = correo();
		correoBean.setArchivosAdjuntos(Arrays.asList(conNombre, new AdjuntoCorreoBean(ruta)));
		MimeMultipart partes = (MimeMultipart) enviar(correoBean).getContent();
		// A set nombreArchivo becomes the file name; without one, the full path given to the
		// constructor is used as it is.
		assertEquals("informe.txt", partes.getBodyPart(1).getFileName());
		assertEquals(ruta, partes.getBodyPart(2).getFileName());
		assertArrayEquals(Files.readAllBytes(carpeta.resolve("a.txt")), bytes(partes.getBodyPart(1)));
		assertArrayEquals(Files.readAllBytes(carpeta.resolve("b.txt")), bytes(partes.getBodyPart(2)));
	}

	@Test
	void cadaFallaSaleComoGmdException() {
		CorreoBean sinArchivo = correo();
		sinArchivo.setArchivosAdjuntos(Arrays.asList(new AdjuntoCorreoBean(carpeta.resolve("no.pdf").toString())));
		// For a missing file, the GmdException's cause is itself a wrapper, and the
		// FileNotFoundException sits one level deeper.
		Throwable causa = assertThrows(GmdException.class, () -> enviar(sinArchivo)).getCause();
		assertInstanceOf(FileNotFoundException.class, causa.getCause());

		CorreoBean direccionMala = correo();
		direccionMala.getCabeceraCorreoBean().setCorreoDestino(Arrays.asList("a@@correo"));
		causa = assertThrows(GmdException.class, () -> enviar(direccionMala)).getCause();
		// A malformed address is reported the same way, with the AddressException two levels below
		// the GmdException.
		assertInstanceOf(AddressException.class, causa.getCause());

		CorreoBean claveMala = correo();
		claveMala.getCabeceraCorreoBean().setClaveRemitente("otra");
		causa = assertThrows(GmdException.class, () -> enviar(claveMala)).getCause();
		// A wrong password is the direct cause, one level shallower than the two failures above.
		assertInstanceOf(AuthenticationFailedException.class, causa);
		// None of the three failed attempts delivers anything, so the count stays at zero.
		assertEquals(0, GREEN_MAIL.getReceivedMessages().length);
	}

	@Test
	void sinNombreNiCopiasNoLlevaNombreNiCc() throws Exception {
		// An empty display name, a null Cc list and an empty Bcc list all in one message.
		MimeMessage recibido = enviar(correo("", null, new ArrayList<String>()));
		assertNull(((InternetAddress) recibido.getFrom()[0]).getPersonal());
		assertNull(recibido.getHeader("Cc"));
		// Only a and b receive it, because the Cc list is null and the Bcc list is empty.
		assertEquals(2, GREEN_MAIL.getReceivedMessages().length);
	}
}
