/*
 * Marks a class as a Spring controller bean in the scope registered under the name view, combining
 * both annotations.
 */
package de.zenlevia.pvlight.client.spring;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("view")
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BackingBean {
	// nur Controller, Scope view annotation
}
