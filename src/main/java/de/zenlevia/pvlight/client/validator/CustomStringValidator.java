/*
 * JSF validator registered as customStringValidator. The validate method has an empty body, so it
 * never throws a ValidatorException and every submitted value passes.
 */
package de.zenlevia.pvlight.client.validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@FacesValidator("customStringValidator")
public class CustomStringValidator implements Validator {

    private final Logger log = LoggerFactory.getLogger(this.getClass());
    private static final String CUSTOM_STRING_PATTERN = "";
    private Pattern pattern;
    private Matcher matcher;

    public CustomStringValidator() {
        pattern = Pattern.compile(CUSTOM_STRING_PATTERN);
    }

    /**
     * JSF treats any value as valid here, null included, and the field compiled in the constructor
     * is never read.
     */
    @Override
    public void validate(FacesContext context, UIComponent component,
            Object value) throws ValidatorException {

    }
}
