package pe.com.ralvaria.util.exception;

/**
 * Wraps any failure of the library; getCause() is the underlying error.
 */
public class GmdException extends Exception {

	private static final long serialVersionUID = 1L;

	public GmdException(Throwable causa) {
		super(causa);
	}

}
