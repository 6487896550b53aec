package gallery;

/** One image of the device's gallery. */
public class ImageItem {
    public String path;
    public String bucketName;
    public int selectedCount;
}
