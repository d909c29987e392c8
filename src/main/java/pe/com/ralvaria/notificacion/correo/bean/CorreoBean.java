/*
 * Serializable holder for one outgoing email: header data (sender, credentials, recipients),
 * subject, HTML body, inline images and file attachments. NotificacionCorreoImpl reads it field by
 * field when it builds the MIME message.
 */
package pe.com.ralvaria.notificacion.correo.bean;

import java.io.Serializable;
import java.util.List;

public class CorreoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private CabeceraCorreoBean cabeceraCorreoBean;
	private List<AdjuntoCorreoBean> archivosAdjuntos;
	/**
	 * Inline images. Each one's nombreVariable becomes the Content-ID that the HTML in mensaje
	 * refers to as cid:name.
	 */
	private List<ImagenCorreoBean> imagenesAdjuntas;
	/**
	 * Sent as the text/html part with UTF-8 charset.
	 */
	private String mensaje;
	private String asunto;

	public CabeceraCorreoBean getCabeceraCorreoBean() {
		return cabeceraCorreoBean;
	}

	public void setCabeceraCorreoBean(CabeceraCorreoBean cabeceraCorreoBean) {
		this.cabeceraCorreoBean = cabeceraCorreoBean;
	}

	public List<AdjuntoCorreoBean> getArchivosAdjuntos() {
		return archivosAdjuntos;
	}

	public void setArchivosAdjuntos(List<AdjuntoCorreoBean> archivosAdjuntos) {
		this.archivosAdjuntos = archivosAdjuntos;
	}

	public List<ImagenCorreoBean> getImagenesAdjuntas() {
		return imagenesAdjuntas;
	}

	public void setImagenesAdjuntas(List<ImagenCorreoBean> imagenesAdjuntas) {
		this.imagenesAdjuntas = imagenesAdjuntas;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	public String getAsunto() {
		return asunto;
	}

	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}

}
