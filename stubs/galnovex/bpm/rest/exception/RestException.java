// Stand-in for the workflow server client's failure (the workflow server is not rebuilt).
package galnovex.bpm.rest.exception;

public class RestException extends Exception {

    public RestException(String message) {
        super(message);
    }
}
