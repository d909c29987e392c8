/*
 * Runnable sample that fills a CorreoBean and sends it through the NotificacionCorreoImpl
 * singleton. It sets sender credentials, TO, CC and BCC lists, two inline images, two attachments
 * and an HTML body. JVM system properties can override the server host, the port and the file
 * folder. Any failure is caught and its stack trace printed, so "Envio" appears only after a send
 * that threw nothing.
 */
package pe.com.ralvaria.notificacion.correo.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import pe.com.ralvaria.notificacion.correo.bean.AdjuntoCorreoBean;
import pe.com.ralvaria.notificacion.correo.bean.CabeceraCorreoBean;
import pe.com.ralvaria.notificacion.correo.bean.CorreoBean;
import pe.com.ralvaria.notificacion.correo.bean.ImagenCorreoBean;

class EjemploEnviarCorreo {

	public static void main(String[] args) {
		try{
			CorreoBean correoBean = new CorreoBean();
			Properties props = new Properties();
			// With auth on, JavaMail asks the session's Authenticator, which returns the sender
			// address and clave set below; STARTTLS upgrades the plain connection before login.
			props.put("mail.smtp.auth", "true");
			props.put("mail.smtp.starttls.enable", "true");
			// A -Dmail.smtp.host or -Dmail.smtp.port on the command line takes precedence over
			// these defaults.
			props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
			props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
			// Folder that holds the four files below.
			String carpeta = System.getProperty("ejemplo.carpeta", "D:\\");
			
			
			CabeceraCorreoBean cabeceraCorreoBean = new CabeceraCorreoBean();
			cabeceraCorreoBean.setCorreoRemitente("correo@gmail.com");
			cabeceraCorreoBean.setNombreRemiente("Prueba de Correo");
			cabeceraCorreoBean.setClaveRemitente("clave");
			
			List<String> para = new ArrayList<String>();
			para.add("destino1@correo.example");
			para.add("destino2@correo.example");
			cabeceraCorreoBean.setCorreoDestino(para);
			
			List<String> copia = new ArrayList<String>();
			copia.add("copia@correo.example");
			cabeceraCorreoBean.setCorreoCopia(copia);
			
			List<String> copiaOculta = new ArrayList<String>();
			copiaOculta.add("oculta@correo.example");
			cabeceraCorreoBean.setCorreoCopiaOculta(copiaOculta);
			
			List<ImagenCorreoBean> listaImagenes = new ArrayList<ImagenCorreoBean>();
			// Paths are plain string concatenation, so carpeta must end in a separator, as the
			// default does. The first argument is the name that the body cites as cid:youtube and
			// cid:otro.
			listaImagenes.add(new ImagenCorreoBean("youtube",carpeta + "YouTube-128.png"));
			listaImagenes.add(new ImagenCorreoBean("otro",carpeta + "play-circle-outline-128.png"));
			correoBean.setImagenesAdjuntas(listaImagenes);
			
			List<AdjuntoCorreoBean> listaAdjunto = new ArrayList<AdjuntoCorreoBean>();
			listaAdjunto.add(new AdjuntoCorreoBean(carpeta + "Curso de Integración Continua.pdf"));
			listaAdjunto.add(new AdjuntoCorreoBean(carpeta + "FNDWRR.pdf"));
			correoBean.setArchivosAdjuntos(listaAdjunto);
			
			
			
			correoBean.setAsunto("Asunto");
			String cuerpoMensaje="<h1> prueba</h1> <br />Texto del mensaje paññasdsadsóaéüadasdas <br />";
			// These cid references resolve only because listaImagenes uses the same names;
			// renaming one side breaks the inline image.
			cuerpoMensaje += "<img src=\"cid:youtube\"><br />";
			cuerpoMensaje += "<img src=\"cid:otro\"><br />";
			correoBean.setMensaje(cuerpoMensaje );
			
			correoBean.setCabeceraCorreoBean(cabeceraCorreoBean);
			
			NotificacionCorreoImpl.obtenerInstancia().enviarCorreo(props, correoBean);
			System.out.println("Envio");
		}catch (Exception e) {
			e.printStackTrace();
		}
		

	}

}
