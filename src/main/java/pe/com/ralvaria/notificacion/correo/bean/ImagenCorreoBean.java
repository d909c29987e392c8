package pe.com.ralvaria.notificacion.correo.bean;

import java.io.Serializable;

/**
 * An image shown inside the body: nombreVariable is its cid name, urlImagen the file's path.
 */
public class ImagenCorreoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nombreVariable;
	private String urlImagen;

	public ImagenCorreoBean(String nombreVariable, String urlImagen) {
		this.nombreVariable = nombreVariable;
		this.urlImagen = urlImagen;
	}

	public String getNombreVariable() {
		return nombreVariable;
	}

	public String getUrlImagen() {
		return urlImagen;
	}

}
