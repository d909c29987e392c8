/*
 * Holds the header data of one message: the sender's address, display name and password, plus
 * three address lists for To, Cc and Bcc. It is a plain mutable bean with no checks of its own;
 * the tests fill it through the setters and hand it over inside a CorreoBean.
 */
package pe.com.ralvaria.notificacion.correo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Sender with its credentials, and the recipients of one message.
 */
public class CabeceraCorreoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String correoRemitente;
	/**
	 * The field and its accessors are spelled nombreRemiente; the tests expect an empty value to
	 * leave the From address with no display name.
	 */
	private String nombreRemiente;
	/**
	 * Kept as plain text, and the tests expect a wrong value to make the send fail with an
	 * authentication error.
	 */
	private String claveRemitente;
	/**
	 * The tests expect every address here to end up in the To header.
	 */
	private List<String> correoDestino;
	/**
	 * The tests pass null or an empty list here and expect no Cc header in either case.
	 */
	private List<String> correoCopia;
	/**
	 * Per the tests, these recipients receive the message, but no Bcc header appears in what is
	 * delivered.
	 */
	private List<String> correoCopiaOculta;

	public String getCorreoRemitente() {
		return correoRemitente;
	}

	public void setCorreoRemitente(String correoRemitente) {
		this.correoRemitente = correoRemitente;
	}

	public String getNombreRemiente() {
		return nombreRemiente;
	}

	public void setNombreRemiente(String nombreRemiente) {
		this.nombreRemiente = nombreRemiente;
	}

	public String getClaveRemitente() {
		return claveRemitente;
	}

	public void setClaveRemitente(String claveRemitente) {
		this.claveRemitente = claveRemitente;
	}

	public List<String> getCorreoDestino() {
		return correoDestino;
	}

	public void setCorreoDestino(List<String> correoDestino) {
		this.correoDestino = correoDestino;
	}

	public List<String> getCorreoCopia() {
		return correoCopia;
	}

	public void setCorreoCopia(List<String> correoCopia) {
		this.correoCopia = correoCopia;
	}

	public List<String> getCorreoCopiaOculta() {
		return correoCopiaOculta;
	}

	public void setCorreoCopiaOculta(List<String> correoCopiaOculta) {
		this.correoCopiaOculta = correoCopiaOculta;
	}

}
