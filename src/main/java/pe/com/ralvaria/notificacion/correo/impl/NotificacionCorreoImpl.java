/*
 * Sends an email over JavaMail, built from a CorreoBean. enviarCorreo opens a session whose
 * authenticator takes the sender address and clave from the bean, then sets the From address. It
 * calls establecerDestinatarios for TO, CC and BCC and establecerCuerpo for a multipart/related
 * body of HTML, inline images and attachments, and then Transport.send. Callers use one eagerly
 * created instance with no fields, so calls share no state. Every failure leaves as a GmdException
 * wrapping the cause.
 */
package pe.com.ralvaria.notificacion.correo.impl;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

import pe.com.ralvaria.notificacion.correo.NotificacionCorreo;
import pe.com.ralvaria.notificacion.correo.bean.AdjuntoCorreoBean;
import pe.com.ralvaria.notificacion.correo.bean.CorreoBean;
import pe.com.ralvaria.notificacion.correo.bean.ImagenCorreoBean;
import pe.com.ralvaria.util.exception.GmdException;
import pe.com.ralvaria.util.general.GeneralUtil;

public final class NotificacionCorreoImpl implements NotificacionCorreo{

	/**
	 * Created when the class loads; with the private constructor, this is the only instance.
	 */
	private static final NotificacionCorreoImpl NOTIFICACION_CORREO_IMPL = new NotificacionCorreoImpl();
	private static final Logger LOGGER = Logger.getLogger(NotificacionCorreoImpl.class);
	
	private NotificacionCorreoImpl(){}
	
	
	/**
	 * Método encargado de obtener la instancia de la clase
	 * @return NOTIFICACION_CORREO_IMPL
	 */
	public static NotificacionCorreoImpl obtenerInstancia(){
		return NOTIFICACION_CORREO_IMPL;
	}
	
	/**
	 * Método que prepara el correo y lo envía.
	 * */
	public void enviarCorreo(final Properties configuracionServidor, final CorreoBean correoBean) throws GmdException{
		try{
			InternetAddress correoRemitente = null;
			//Autorizacion
			LOGGER.info("[NotificacionCorreoImpl - enviarCorreo]: Estableciendo sesión");
			// Session.getInstance builds a new session per call from the caller's properties. The
			// authenticator reads the credentials from correoBean only when the transport asks for
			// them, during Transport.send, so the header must still carry them then.
			Session sesion = Session.getInstance(configuracionServidor,
				new Authenticator() {
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(correoBean.getCabeceraCorreoBean().getCorreoRemitente(), correoBean.getCabeceraCorreoBean().getClaveRemitente());
					}
				});
			Message mensaje = new MimeMessage(sesion);
			LOGGER.info("[NotificacionCorreoImpl - enviarCorreo]: Inicio estableciendo remitentes");
			// When esNuloOrVacio holds for the display name, the From address is the bare email.
			// Otherwise the name is attached as the personal part, so the header shows the name
			// followed by the email in angle brackets.
			if(GeneralUtil.esNuloOrVacio(correoBean.getCabeceraCorreoBean().getNombreRemiente())){
				LOGGER.info(new StringBuilder("[NotificacionCorreoImpl - enviarCorreo]: Estableciendo remitentes: ").append(correoBean.getCabeceraCorreoBean().getNombreRemiente()).toString());
				correoRemitente = new InternetAddress(correoBean.getCabeceraCorreoBean().getCorreoRemitente());
			}else{
				LOGGER.info(new StringBuilder("[NotificacionCorreoImpl - enviarCorreo]: Estableciendo remitentes: ").append(correoBean.getCabeceraCorreoBean().getNombreRemiente()).toString());
				correoRemitente =new InternetAddress(correoBean.getCabeceraCorreoBean().getCorreoRemitente(), correoBean.getCabeceraCorreoBean().getNombreRemiente());
			}
			mensaje.setFrom(correoRemitente);
			LOGGER.info("[NotificacionCorreoImpl - enviarCorreo]: Fin estableciendo remitentes");
			//Asigna destinatarios
			establecerDestinatarios(correoBean, mensaje);
			//Establece el asunto
			mensaje.setSubject(correoBean.getAsunto());
			//Establece el cuerpo del mensaje
			establecerCuerpo(correoBean, mensaje);
			// Sending comes last because the helpers above must first fill recipients, subject and
			// body into the message.
			Transport.send(mensaje);
		}catch (Exception exception) {
			// A GmdException thrown by a helper is also caught here and wrapped again, so callers
			// may find it as the cause of the outer one.
			throw new GmdException(exception);
		}		
	}
	
	/**
	 * Método que asigna el o los destinatarios del correo (destinatario, copia y copia oculta)
	 * */
	private static void establecerDestinatarios(final CorreoBean correoBean, final Message mensaje) throws GmdException{
		try{
			// The TO list is read without a null check, so it must be set. Its size fixes the
			// array: two destinations fill indexes 0 and 1.
			Address[] correoPara = new Address[correoBean.getCabeceraCorreoBean().getCorreoDestino().size()];
			Address[] correoCopia = null;
			Address[] correoCopiaOculta = null;
			int i = 0;
			LOGGER.info("[NotificacionCorreoImpl - enviarCorreo]: Inicio estableciendo destinatarios");
			//Seteando correo de destino
			for (String correo : correoBean.getCabeceraCorreoBean().getCorreoDestino()) {
				correoPara[i] = new InternetAddress(correo);
				i++;
			}
			mensaje.setRecipients(Message.RecipientType.TO, correoPara);
			// The shared counter is reset so each later array is filled from index 0.
			i = 0;
			LOGGER.info("[NotificacionCorreoImpl - enviarCorreo]: Fin estableciendo destinatarios");
			//Seteando correo de copia
			if(!GeneralUtil.esNuloOrVacio(correoBean.getCabeceraCorreoBean().getCorreoCopia())){
				LOGGER.info("[NotificacionCorreoImpl - enviarCorreo]: Inicio estableciendo destinatarios copia");
				correoCopia = new Address[correoBean.getCabeceraCorreoBean().getCorreoCopia().size()];
				for (String correo : correoBean.getCabeceraCorreoBean().getCorreoCopia()) {
					correoCopia[i] = new InternetAddress(correo);
					i++;
				}
				mensaje.setRecipients(Message.RecipientType.CC, correoCopia);
				i = 0;
				LOGGER.info("[NotificacionCorreoImpl - enviarCorreo]: Fin estableciendo destinatarios copia");
			}
			//Seteando Correo de copia oculta
			if(!GeneralUtil.esNuloOrVacio(correoBean.getCabeceraCorreoBean().getCorreoCopiaOculta())){
				LOGGER.info("[NotificacionCorreoImpl - enviarCorreo]: Inicio estableciendo destinatarios copia oculta");
				correoCopiaOculta = new Address[correoBean.getCabeceraCorreoBean().getCorreoCopiaOculta().size()];
				for (String correo : correoBean.getCabeceraCorreoBean().getCorreoCopiaOculta()) {
					correoCopiaOculta[i] = new InternetAddress(correo);
					i++;
				}
				mensaje.setRecipients(Message.RecipientType.BCC, correoCopiaOculta);
				i = 0;
				LOGGER.info("[NotificacionCorreoImpl - enviarCorreo]: Fin estableciendo destinatarios copia oculta");
			}
			
		}catch (Exception exception) {
			throw new GmdException(exception);
		}
	}
	/**
	 * Método que arma el cuerpo del correo con el mensaje, las imágenes y los archivos adjuntos
	 * @throws GmdException 
	 * */
	private static void establecerCuerpo(final CorreoBean correoBean, final Message mensaje) throws GmdException{
		try{
			// The "related" subtype groups the HTML with the images it references by cid. The HTML
			// part is added first so that it is the root part that mail readers render.
			MimeMultipart mimeMultipart = new MimeMultipart("related");
			//Parte del cuerpo del mensaje (Cuerpo, con o sin etiquetas html.)
			BodyPart cuerpoDelMensaje;
			DataSource dataSource=null;
			LOGGER.info("[NotificacionCorreoImpl - establecerCorreoImagen]: Inicio estableciendo cuerpo del mensaje");
			cuerpoDelMensaje = new MimeBodyPart();
			// The body is declared as HTML in UTF-8, so accented characters in mensaje are kept.
			cuerpoDelMensaje.setContent(correoBean.getMensaje(), "text/html; charset=utf-8");
			mimeMultipart.addBodyPart(cuerpoDelMensaje);
			LOGGER.info("[NotificacionCorreoImpl - establecerCorreoImagen]: Fin estableciendo cuerpo del mensaje");
			
			//Permite setear las imagenes (Sirve insertar en cuerpo)
			if(!GeneralUtil.esNuloOrVacio(correoBean.getImagenesAdjuntas())){
				LOGGER.info("[NotificacionCorreoImpl - establecerCorreoImagen]: Inicio estableciendo imagenes del contenido del correo");
				for(ImagenCorreoBean imagenCorreoBean : correoBean.getImagenesAdjuntas()){
					cuerpoDelMensaje = new MimeBodyPart();
					// FileDataSource only wraps the path; a missing file shows up when the message
					// is written during send, not here.
					dataSource = new FileDataSource(imagenCorreoBean.getUrlImagen());
					cuerpoDelMensaje.setDataHandler(new DataHandler(dataSource));
					// The Content-ID is the name in angle brackets: "youtube" becomes <youtube>,
					// which is what cid:youtube in the HTML points to.
					cuerpoDelMensaje.setHeader("Content-ID",new StringBuilder("<").append(imagenCorreoBean.getNombreVariable()).append(">").toString());
					mimeMultipart.addBodyPart(cuerpoDelMensaje);
				}
				LOGGER.info("[NotificacionCorreoImpl - establecerCorreoImagen]: Fin estableciendo imagenes del contenido del correo");
			}
			if(!GeneralUtil.esNuloOrVacio(correoBean.getArchivosAdjuntos())){
				LOGGER.info("[NotificacionCorreoImpl - establecerCorreoImagen]: Inicio estableciendo datos adjuntos del contenido del correo");
				for(AdjuntoCorreoBean adjuntoCorreoBean : correoBean.getArchivosAdjuntos()){
					cuerpoDelMensaje = new MimeBodyPart();
					dataSource = new FileDataSource(adjuntoCorreoBean.getPathAdjunto());
					cuerpoDelMensaje.setDataHandler(new DataHandler(dataSource));
					// The attachment name is nombreArchivo when it is non-null and non-empty;
					// otherwise it is the full path from pathAdjunto.
					if(adjuntoCorreoBean.getNombreArchivo() != null && !"".equals(adjuntoCorreoBean.getNombreArchivo())){
						cuerpoDelMensaje.setFileName(adjuntoCorreoBean.getNombreArchivo());
					}else{
						cuerpoDelMensaje.setFileName(adjuntoCorreoBean.getPathAdjunto());
					}
					mimeMultipart.addBodyPart(cuerpoDelMensaje);
				}
				LOGGER.info("[NotificacionCorreoImpl - establecerCorreoImagen]: Fin estableciendo datos adjuntos del contenido del correo");
			}
			// The assembled multipart becomes the message's whole content.
			mensaje.setContent(mimeMultipart);
			
		}catch (Exception exception) {
			throw new GmdException(exception);
		}
	}
}
