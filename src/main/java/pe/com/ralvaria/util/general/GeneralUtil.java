/*
 * Static null-or-empty checks for strings and collections; a string of only spaces counts as not
 * empty.
 */
package pe.com.ralvaria.util.general;

import java.util.Collection;

public final class GeneralUtil {

	private GeneralUtil(){}

	public static boolean esNuloOrVacio(String valor){
		return valor == null || valor.isEmpty();
	}

	public static boolean esNuloOrVacio(Collection<?> lista){
		return lista == null || lista.isEmpty();
	}
}
