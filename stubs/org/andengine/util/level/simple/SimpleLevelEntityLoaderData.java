// Stand-in for AndEngine.
package org.andengine.util.level.simple;

public class SimpleLevelEntityLoaderData {
}
