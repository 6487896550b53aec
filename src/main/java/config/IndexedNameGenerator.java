package config;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import naming.NameGenerator;

/** Names cached files by the hash code of their URI. */
public class IndexedNameGenerator extends HashCodeFileNameGenerator implements NameGenerator {
    public IndexedNameGenerator(int kind) {
    }
}
