package de.lorberex.jaws.client.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO einer Rolle ({@link de.lorberex.jaws.model.benutzerverwaltung.Rolle}) mit ihren Rechten.
 */
public class RolleDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private List<RechtDto> rechte = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RechtDto> getRechte() {
        return rechte;
    }

    public void setRechte(List<RechtDto> rechte) {
        this.rechte = rechte;
    }

    /**
     * Gleich sind DTOs mit derselben Id (z. B. für contains() auf den Rollen eines Kontos).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof RolleDto && id != null && id.equals(((RolleDto) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
