/*
 * Contract of a product chooser that is also a JSF Converter, so getAsObject and getAsString
 * translate between Produktdaten and the strings a select component submits. init takes a callback
 * that receives a Produktdaten value, checkInput reports whether the input is acceptable, and the
 * bean keeps its own error message.
 */
package de.zenlevia.pvlight.client.managedbeans.alise;

import de.lorberex.pvlight.dataaccess.model.Produktdaten;

import java.util.List;
import java.util.function.Consumer;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.model.SelectItem;

public interface IProductSelectionBean extends Converter {

    /**
     * Label text for the placeholder entry of the product select list.
     */
    public static final String SELECTITEM_DEFAULT_LABEL = "-- Bitte wählen --";

    public boolean checkInput();

    public Produktdaten getSelectedProduct();

    public void init(Consumer<Produktdaten> callback);

    public void setSelectedProduct(Produktdaten selectedProduct);

    public List<SelectItem> getProducts();

    public void setProducts(List<SelectItem> products);

    /**
     * Redeclared from Converter; it turns the submitted string s back into the selected object.
     */
    Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String s);

    String getAsString(FacesContext facesContext, UIComponent uiComponent, Object o);
    
    public String getErrorMessage();
    
    public void hideErrorMessage();
    
}
