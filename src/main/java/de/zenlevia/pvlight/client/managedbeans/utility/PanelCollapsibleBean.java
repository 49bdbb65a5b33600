/*
 * Session-scoped listener that swaps the icon in a collapsible panel's header when the panel
 * toggles. An expanded attribute of true selects sub.png; anything else, including a missing
 * value, selects add.png.
 */
package de.zenlevia.pvlight.client.managedbeans.utility;

import com.icesoft.faces.component.panelcollapsible.PanelCollapsible;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.html.HtmlGraphicImage;
import javax.faces.event.ActionEvent;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("session")
public class PanelCollapsibleBean {

    public void collapsibleListener(ActionEvent event) {
        PanelCollapsible source = (PanelCollapsible) event.getSource();
        Map<String, Object> attributes = source.getAttributes();
        Boolean expanded = (Boolean) attributes.get("expanded");

        HtmlGraphicImage image = findImageTag(source);

        if (BooleanUtils.isTrue(expanded)) {
            image.setValue("/resources/de/images/sub.png");
        } else {
            image.setValue("/resources/de/images/add.png");
        }

    }

    /**
     * Returns the first HtmlGraphicImage among the direct children of the header facet, or null.
     * The panel needs a header facet with such an image, because the listener uses the result
     * without a check.
     */
    private HtmlGraphicImage findImageTag(PanelCollapsible panelCollapsible) {
        UIComponent header = panelCollapsible.getFacet("header");
        List<UIComponent> children = header.getChildren();
        for (UIComponent uiComponent : children) {
            if (uiComponent instanceof HtmlGraphicImage) {
                return (HtmlGraphicImage) uiComponent;
            }
        }
        return null;
    }

}
