/*
 * Describes one message configuration for the view: numeric code, name, description, a validity
 * period from gueltigVon to gueltigBis, its message class and module, and its configured action
 * instructions. It has no logic of its own. The instruction list starts empty, and the two
 * validity dates are only stored, never compared with each other here.
 */
package de.lorberex.jaws.client.dto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DTO einer Meldungskonfiguration ({@link de.lorberex.jaws.model.meldewesen.MeldungKonfig}) mit ihren
 * konfigurierten Handlungsanweisungen.
 */
public class MeldungKonfigDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Boxed Integer, so it stays null until set, unlike the primitive int interval in
     * HandlungsanweisungKonfigDto, which defaults to 0.
     */
    private Integer code;
    private String name;
    private String beschreibung;
    private Date gueltigVon;
    private Date gueltigBis;
    private MeldungsKlasseDto meldungsKlasse;
    private ModulDto modul;
    /**
     * Each HandlungsanweisungKonfigDto in this list can point back here through its meldungKonfig
     * field. Nothing in these classes links the two sides, so the caller must set both.
     */
    private List<HandlungsanweisungKonfigDto> handlungsanweisungen = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeschreibung() {
        return beschreibung;
    }

    public void setBeschreibung(String beschreibung) {
        this.beschreibung = beschreibung;
    }

    public Date getGueltigVon() {
        return gueltigVon;
    }

    public void setGueltigVon(Date gueltigVon) {
        this.gueltigVon = gueltigVon;
    }

    public Date getGueltigBis() {
        return gueltigBis;
    }

    public void setGueltigBis(Date gueltigBis) {
        this.gueltigBis = gueltigBis;
    }

    public MeldungsKlasseDto getMeldungsKlasse() {
        return meldungsKlasse;
    }

    public void setMeldungsKlasse(MeldungsKlasseDto meldungsKlasse) {
        this.meldungsKlasse = meldungsKlasse;
    }

    public ModulDto getModul() {
        return modul;
    }

    public void setModul(ModulDto modul) {
        this.modul = modul;
    }

    public List<HandlungsanweisungKonfigDto> getHandlungsanweisungen() {
        return handlungsanweisungen;
    }

    public void setHandlungsanweisungen(List<HandlungsanweisungKonfigDto> handlungsanweisungen) {
        this.handlungsanweisungen = handlungsanweisungen;
    }
}
