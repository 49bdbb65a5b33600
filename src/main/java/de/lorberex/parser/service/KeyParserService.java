package de.lorberex.parser.service;

import java.util.Locale;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

/**
 * Bildet die Kennung eines Schlüssels aus Organisations-ID, Schlüsseltyp und Schlüsselversion, z.B.
 * die des eigenen Signaturschlüssels eines PV.
 *
 * <p>Aufbau: {@code <Organisations-ID>-<Schlüsseltyp>-<Version>}, die Organisations-ID hexadezimal in
 * Großbuchstaben und links mit Nullen auf mindestens vier Stellen aufgefüllt, der Schlüsseltyp in
 * Großbuchstaben, die Version zweistellig, z.B. {@code 00FF-SIGNATUR-01}. Gleiche Eingaben ergeben
 * dieselbe Kennung.</p>
 */
@Service
public class KeyParserService {

    private static final Pattern HEX = Pattern.compile("[0-9a-fA-F]{1,16}");

    private static final Pattern TYP = Pattern.compile("[A-Za-z0-9_]+");

    private static final Pattern VERSION = Pattern.compile("[0-9]{1,2}");

    /** Mindestlänge der hexadezimalen Organisations-ID in der Kennung. */
    private static final int ORG_STELLEN = 4;

    /**
     * Bildet die Kennung eines Schlüssels.
     *
     * @param orgIdHex Organisations-ID hexadezimal, z.B. aus {@link Long#toHexString(long)}
     * @param keyType Schlüsseltyp, z.B. "SIGNATUR"
     * @param keyVersion Schlüsselversion, ein- oder zweistellig
     * @return die Kennung, z.B. "00FF-SIGNATUR-01"
     * @throws IllegalArgumentException wenn eine Angabe fehlt oder nicht dem Aufbau entspricht
     */
    public String generateKey(String orgIdHex, String keyType, String keyVersion) {
        if (orgIdHex == null || !HEX.matcher(orgIdHex).matches()) {
            throw new IllegalArgumentException("Ungültige Organisations-ID (hexadezimal): " + orgIdHex);
        }
        if (keyType == null || !TYP.matcher(keyType).matches()) {
            throw new IllegalArgumentException("Ungültiger Schlüsseltyp: " + keyType);
        }
        if (keyVersion == null || !VERSION.matcher(keyVersion).matches()) {
            throw new IllegalArgumentException("Ungültige Schlüsselversion: " + keyVersion);
        }
        StringBuilder org = new StringBuilder(orgIdHex.toUpperCase(Locale.ROOT));
        while (org.length() < ORG_STELLEN) {
            org.insert(0, '0');
        }
        String version = keyVersion.length() == 1 ? "0" + keyVersion : keyVersion;
        return org + "-" + keyType.toUpperCase(Locale.ROOT) + "-" + version;
    }
}
