/*
 * JPA entity recording one processed document: its name, a processing timestamp and the
 * IdsInstance it belongs to, stored in DOCUMENT_ACTIVATION_SUCCESS. Identity for equals and
 * hashCode comes from those three values, not from the generated key.
 */
package com.dalveza.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "DOCUMENT_ACTIVATION_SUCCESS")
public class DocumentActivationSuccess {

    public DocumentActivationSuccess() {
    }

    /**
     * The key comes from the database identity column, so it stays null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "DOCUMENTACTIVATIONSUCCESSID")
    private Long documentActivationSuccessId;

    @Column(name = "DOCUMENT_NAME")
    private String documentName;

    @Column(name = "DATETIME_PROCESSED")
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date dateProcessed;

    /**
     * Many rows may point to one IdsInstance, and this side owns the IDSINSTANCEID foreign key.
     */
    @ManyToOne
    @JoinColumn(name = "IDSINSTANCEID")
    private IdsInstance idsInstance;

    public Long getDocumentActivationSuccessId() {
        return documentActivationSuccessId;
    }

    public void setDocumentActivationSuccessId(Long id) {
        this.documentActivationSuccessId = id;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public Date getDateProcessed() {
        return dateProcessed;
    }

    public void setDateProcessed(Date dateProcessed) {
        this.dateProcessed = dateProcessed;
    }

    public IdsInstance getIdsInstance() {
        return idsInstance;
    }

    public void setIdsInstance(IdsInstance idsInstance) {
        this.idsInstance = idsInstance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        DocumentActivationSuccess that = (DocumentActivationSuccess) o;

        // Each of the three fields is dereferenced, so all must be non-null before equals is
        // called or a NullPointerException follows. The id is ignored, so a saved copy and an
        // unsaved copy with the same values compare equal.
        if (!dateProcessed.equals(that.dateProcessed)) {
            return false;
        }
        if (!documentName.equals(that.documentName)) {
            return false;
        }
        if (!idsInstance.equals(that.idsInstance)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, folded with the usual 31 multiplier: hashes 1, 2
        // and 3 give 31*1+2=33, then 31*33+3=1026.
        int result = documentName.hashCode();
        result = 31 * result + dateProcessed.hashCode();
        result = 31 * result + idsInstance.hashCode();
        return result;
    }
}
