/*
 * JSF validator registered as customIntegerValidator. It accepts a value whose toString form is 0
 * or a decimal number of at most nine digits with no leading zero. Any other value raises a
 * ValidatorException carrying an error-severity message, and null values pass unchecked.
 */
package de.zenlevia.pvlight.client.validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@FacesValidator("customIntegerValidator")
public class CustomIntegerValidator implements Validator {

	private final Logger log = LoggerFactory.getLogger(this.getClass());
	/**
	 * Example: "0" and "42" match, but "042", "-1", "1.5" and the ten-digit "1000000000" do not,
	 * so the largest accepted value is 999999999.
	 */
	private static final String CUSTOM_INTEGER_PATTERN = "^(?:0|[1-9][0-9]{0,8})$";
	private Pattern patternInt;
	private Matcher matcherInt;

	public CustomIntegerValidator() {
		patternInt = Pattern.compile(CUSTOM_INTEGER_PATTERN);
	}

	public void validate(FacesContext context, UIComponent component, Object value)
			throws ValidatorException {

		if (value != null) {
			// matches() must cover the whole string, so a valid number with trailing spaces is
			// rejected.
			matcherInt = patternInt.matcher(value.toString());
			if (!matcherInt.matches()) {

			FacesMessage msg =
			new FacesMessage("Validation failed.",
			"Ungültige Eingabe. Es muss sich um eine Zahl zwischen 0 und 2147483647 handeln.");
			msg.setSeverity(FacesMessage.SEVERITY_ERROR);
			throw new ValidatorException(msg);
			}
		}
	}
}
