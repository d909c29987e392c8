package pe.com.ralvaria.notificacion.correo.bean;

import java.io.Serializable;

/**
 * A file attached to the message; nombreArchivo, when given, is the name it is shown under.
 */
public class AdjuntoCorreoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pathAdjunto;
	private String nombreArchivo;

	public AdjuntoCorreoBean(String pathAdjunto) {
		this.pathAdjunto = pathAdjunto;
	}

	public String getPathAdjunto() {
		return pathAdjunto;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}

	public void setNombreArchivo(String nombreArchivo) {
		this.nombreArchivo = nombreArchivo;
	}

}
