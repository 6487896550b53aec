package naming;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/** Names the disk cache's files. */
public interface NameGenerator extends FileNameGenerator {
}
