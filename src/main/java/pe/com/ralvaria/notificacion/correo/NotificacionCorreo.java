/*
 * Contract for sending one email, described by a CorreoBean, with the given mail-session
 * properties; failures are reported as GmdException.
 */
package pe.com.ralvaria.notificacion.correo;

import java.util.Properties;

import pe.com.ralvaria.notificacion.correo.bean.CorreoBean;
import pe.com.ralvaria.util.exception.GmdException;

public interface NotificacionCorreo {
	public void enviarCorreo(Properties propEntorno, CorreoBean correoBean) throws GmdException;
}
