/*
 * Checks passwords against four minimums that initialize() reads from configuration. It must run
 * before isValid or getTooltip, otherwise every minimum is 0 and any password passes. isValid
 * counts digits, uppercase letters and special characters, then writes one German sentence per
 * unmet rule into validationDetails. It returns true only when no rule failed. validationDetails
 * keeps the result of the most recent isValid call on this instance.
 */
package de.lorberex.jaws.service.impl;

import de.lorberex.jaws.service.ConfigurationService;
import de.lorberex.jaws.service.PasswordCheckService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Regeln: Mindestlänge, Mindestzahl an Ziffern, Großbuchstaben und Sonderzeichen, je aus dem
 * Konfigurationsparameter gleichen Namens.
 */
@Service
public class PasswordCheckServiceImpl implements PasswordCheckService {

    private static final String MIN_LAENGE = "passwort_min_laenge";
    private static final String MIN_ZIFFERN = "passwort_min_ziffern";
    private static final String MIN_GROSSBUCHSTABEN = "passwort_min_grossbuchstaben";
    private static final String MIN_SONDERZEICHEN = "passwort_min_sonderzeichen";

    @Autowired
    private ConfigurationService configurationService;

    private int minLaenge;
    private int minZiffern;
    private int minGrossbuchstaben;
    private int minSonderzeichen;

    private String validationDetails = "";

    @Override
    public void initialize() {
        minLaenge = configurationService.getAsInt(MIN_LAENGE);
        minZiffern = configurationService.getAsInt(MIN_ZIFFERN);
        minGrossbuchstaben = configurationService.getAsInt(MIN_GROSSBUCHSTABEN);
        minSonderzeichen = configurationService.getAsInt(MIN_SONDERZEICHEN);
    }

    @Override
    public String getTooltip() {
        return "Das Passwort muss mindestens " + minLaenge + " Zeichen lang sein und mindestens " + minZiffern
                + " Ziffer(n), " + minGrossbuchstaben + " Großbuchstaben und " + minSonderzeichen
                + " Sonderzeichen enthalten.";
    }

    @Override
    public boolean isValid(String passwort) {
        int ziffern = 0;
        int grossbuchstaben = 0;
        int sonderzeichen = 0;
        // Each character counts in at most one class: a digit first, else an uppercase letter,
        // else any non-letter as a special character. Lowercase letters count toward no class.
        // "Ab1!" gives length 4, 1 digit, 1 uppercase letter and 1 special character. Spaces count
        // as special. A null password throws NullPointerException.
        for (char c : passwort.toCharArray()) {
            if (Character.isDigit(c)) {
                ziffern++;
            } else if (Character.isUpperCase(c)) {
                grossbuchstaben++;
            } else if (!Character.isLetter(c)) {
                sonderzeichen++;
            }
        }
        StringBuilder details = new StringBuilder();
        // Every failed rule is added, not only the first, so the details list all shortfalls
        // together.
        if (passwort.length() < minLaenge) {
            details.append("Das Passwort ist kürzer als ").append(minLaenge).append(" Zeichen. ");
        }
        if (ziffern < minZiffern) {
            details.append("Das Passwort enthält weniger als ").append(minZiffern).append(" Ziffer(n). ");
        }
        if (grossbuchstaben < minGrossbuchstaben) {
            details.append("Das Passwort enthält weniger als ").append(minGrossbuchstaben).append(" Großbuchstaben. ");
        }
        if (sonderzeichen < minSonderzeichen) {
            details.append("Das Passwort enthält weniger als ").append(minSonderzeichen).append(" Sonderzeichen. ");
        }
        // trim drops the trailing space; an empty result means every rule passed.
        validationDetails = details.toString().trim();
        return validationDetails.isEmpty();
    }

    @Override
    public String getValidationDetails() {
        // Empty until isValid has run once.
        return validationDetails;
    }
}
