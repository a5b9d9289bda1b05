/*
 * Holds one file's metadata as mapped from JSON by Gson, with each field bound to its key through
 * SerializedName, so Java names can differ from wire names, as fileId is read from "id". It
 * extends TimestampedItem and supplies getId and getUpdatedAt from those JSON values. Apart from
 * deserialization, caption is the only field this class lets callers change.
 */
package app.files;

import java.util.List;
import java.util.Map;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;

import com.google.gson.annotations.SerializedName;

public final class FileRecord extends TimestampedItem
{
    @SerializedName("id")
    private String fileId;
    /**
     * createdAt and updatedAt are primitive, so a missing key leaves 0, whereas the boxed fileSize
     * and hasEnterpriseFiles stay null when absent.
     */
    @SerializedName("createdAt")
    private long createdAt;
    @SerializedName("filename")
    private String filename;
    @SerializedName("status")
    private String status;
    @SerializedName("fileSize")
    private Long fileSize;
    @SerializedName("updatedAt")
    private long updatedAt;
    /**
     * These JSON keys end in Id but are read as EntityReference objects, not plain strings.
     */
    @SerializedName("createdById")
    private EntityReference createdBy;
    @SerializedName("lastEditedById")
    private EntityReference lastEditedBy;
    @SerializedName("transcodings")
    private Map<String, String> transcodings;
    @SerializedName("mimeType")
    private String mimeType;
    @SerializedName("caption")
    private String caption;
    @SerializedName("children")
    private List<String> children;
    @SerializedName("ownershipId")
    private EntityReference ownershipId;
    @SerializedName("hasEnterpriseFiles")
    private Boolean hasEnterpriseFiles;

    /**
     * Returns updatedAt, the "updatedAt" timestamp, as Stamped asks for.
     */
    @Override
    public long getUpdatedAt()
    {
        return updatedAt;
    }

    public final String getCaption()
    {
        return this.caption;
    }

    public final List<String> getChildren()
    {
        return this.children;
    }

    public long getCreatedAt()
    {
        return createdAt;
    }

    public final String getFilename()
    {
        return this.filename;
    }

    public final Long getFileSize()
    {
        return this.fileSize;
    }

    public final Boolean getHasEnterpriseFiles()
    {
        return this.hasEnterpriseFiles;
    }

    @Override
    public String getId()
    {
        return fileId;
    }

    public final String getMimeType()
    {
        return this.mimeType;
    }

    public final EntityReference getOwnershipId()
    {
        return this.ownershipId;
    }

    public final String getStatus()
    {
        return this.status;
    }

    public final Map<String, String> getTranscodings()
    {
        return this.transcodings;
    }

    public final void setCaption(String caption)
    {
        this.caption = caption;
    }

}
