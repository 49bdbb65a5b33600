/*
 * Offers a product dropdown for a JSF form and hands the chosen product to a callback. A caller
 * first runs init with a Consumer; init stores it, clears the selection and rebuilds the item list
 * from every Produktdaten that PVSProdukt returns, with a placeholder at the top. The bean is also
 * its own Converter: it turns a submitted string back into the matching item's value and maps the
 * placeholder to null, so checkInput then reports the required-field message. changeProduct
 * forwards each newly picked product to the stored Consumer.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.pvlight.dataaccess.dao.PVSProdukt;
import de.lorberex.pvlight.dataaccess.model.Produktdaten;
import de.zenlevia.pvlight.client.faces.util.IMessageResourceBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

@Service
@Scope(value = "prototype")
public class ProductSelectionBean implements IProductSelectionBean {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProductSelectionBean.class);
    /**
     * Value of the placeholder item; getAsObject recognises the placeholder only by its label,
     * never by this value.
     */
    private static final Produktdaten DEFAULT_PROD = new Produktdaten();

    private final PVSProdukt pvsProdukt;
    private final IMessageResourceBundle messageResourceBundle;

    private Produktdaten selectedProduct;
    private String errorMessage = "";
    private List<SelectItem> products = new ArrayList<>();

    /**
     * Receives each product picked in changeProduct; stays null until init runs, and changeProduct
     * reports an error if it is still null.
     */
    private Consumer<Produktdaten> procedure;

    @Autowired
    public ProductSelectionBean(final PVSProdukt pvsProdukt, final IMessageResourceBundle messageResourceBundle) {
        this.pvsProdukt = pvsProdukt;
        this.messageResourceBundle = messageResourceBundle;
    }

    @Override
    public void init(final Consumer<Produktdaten> procedure) {
        this.procedure = procedure;
        clearState();

        // Each label is "number: name", e.g. product number 42 named "Tarif A" gives "42: Tarif
        // A".
        products = pvsProdukt.getAllProduktdaten().stream()
                .map(p -> new SelectItem(p, String.format("%d: %s", p.getProduktId().getProduktNummer(), p
                        .getBezeichnung())))
                .collect(Collectors.toList());
        // Inserted at index 0 so it is listed first; it is not disabled, its label is not escaped,
        // and the last argument flags it as the no-selection option.
        products.add(0, new SelectItem(DEFAULT_PROD, "-- Bitte wählen --", "", false, false, true));
    }

    private void clearState() {
        selectedProduct = null;
    }

    @Override
    public boolean checkInput() {
        // selectedProduct is null both before any choice and after the placeholder was converted,
        // so either case fails here.
        if (selectedProduct == null) {
            errorMessage = messageResourceBundle.getMessage("productSelection.comboProd.requiredMessage");
            return false;
        } else {
            errorMessage = "";
            return true;
        }
    }

    public void changeProduct(ValueChangeEvent event) {
        final Object o = event.getNewValue();
        // The placeholder arrives as null from getAsObject and is skipped here without setting an
        // error.
        if (o instanceof Produktdaten) {

            if (procedure != null) {
                procedure.accept((Produktdaten) o);
            } else {
                LOGGER.error("fatal error: no consumer is set");
                errorMessage = messageResourceBundle.getMessage("unkownError.msg");
            }

        } else if (o != null) {
            LOGGER.error("fatal error: unexpected object in changeProduct");
            errorMessage = messageResourceBundle.getMessage("unkownError.msg");
        }
    }

    @Override
    public Produktdaten getSelectedProduct() {
        return selectedProduct;
    }

    @Override
    public void setSelectedProduct(final Produktdaten selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    @Override
    public List<SelectItem> getProducts() {
        return products;
    }

    @Override
    public void setProducts(final List<SelectItem> products) {
        this.products = products;
    }

    @Override
    public Object getAsObject(final FacesContext facesContext, final UIComponent uiComponent, final String value) {
        // Items are found by comparing each value's string form with the submitted text, which is
        // what getAsString produced; the text must match an item, otherwise get() throws.
        final SelectItem sel = products.stream().filter(s -> s.getValue().toString().equals(value)).findFirst().get();
        return "-- Bitte wählen --".equals(sel.getLabel()) ? null : sel.getValue();
    }

    public Converter convertProductSelection() {
        return this;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object o) {
        return String.valueOf(o);
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void hideErrorMessage() {
        errorMessage = "";
    }
}
