package de.lorberex.parser.exceptions;

/**
 * Fehler eines Imports, der das bis dahin geschriebene Protokoll mitführt.
 */
public class PvProtocolException extends PVLightException {

    private static final long serialVersionUID = 1L;

    /** Protokoll des fehlgeschlagenen Vorgangs; nie null. */
    private final StringBuilder protocol;

    /**
     * @param protocol
     *            Protokoll des Vorgangs
     */
    public PvProtocolException(final StringBuilder protocol) {
        this(protocol, null);
    }

    /**
     * @param protocol
     *            Protokoll des Vorgangs
     * @param cause
     *            Ursache, z.B. eine {@link javax.xml.bind.UnmarshalException}
     */
    public PvProtocolException(final StringBuilder protocol, final Throwable cause) {
        this(protocol != null ? protocol.toString() : "", protocol, cause);
    }

    /**
     * @param message
     *            Fehlertext
     * @param protocol
     *            Protokoll des Vorgangs
     * @param cause
     *            Ursache
     */
    public PvProtocolException(final String message, final StringBuilder protocol, final Throwable cause) {
        super(message, cause);
        this.protocol = protocol != null ? protocol : new StringBuilder();
    }

    /**
     * @return Protokoll des Vorgangs
     */
    public StringBuilder getProtocol() {
        return this.protocol;
    }
}
