package de.lorberex.jaws.client.dto;

/**
 * DTO eines Rechts ({@link de.lorberex.jaws.model.benutzerverwaltung.Recht}).
 */
public class RechtDto implements IDto {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;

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

    /**
     * Gleich sind DTOs mit derselben Id (z. B. für contains() auf den Rollen eines Kontos).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof RechtDto && id != null && id.equals(((RechtDto) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
