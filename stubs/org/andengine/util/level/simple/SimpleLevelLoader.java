// Stand-in for AndEngine: SAX calls the loader of each element with the enclosing element's entity
// as parent, and a non-null entity is attached to that parent.
package org.andengine.util.level.simple;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.level.EntityLoader;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SimpleLevelLoader {
	private final SimpleLevelEntityLoaderData mEntityLoaderData = new SimpleLevelEntityLoaderData();
	private final HashMap<String, EntityLoader<SimpleLevelEntityLoaderData>> mEntityLoaders = new HashMap<String, EntityLoader<SimpleLevelEntityLoaderData>>();

	public SimpleLevelLoader(VertexBufferObjectManager pVertexBufferObjectManager) {
	}

	public void registerEntityLoader(EntityLoader<SimpleLevelEntityLoaderData> pEntityLoader) {
		for (String entityName : pEntityLoader.getEntityNames()) {
			mEntityLoaders.put(entityName, pEntityLoader);
		}
	}

	public void loadLevelFromAsset(AssetManager pAssetManager, String pAssetPath) {
		final ArrayList<IEntity> parents = new ArrayList<IEntity>();
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				@Override
				public void startElement(String pUri, String pLocalName, String pQualifiedName, Attributes pAttributes)
						throws SAXException {
					IEntity parent = parents.isEmpty() ? null : parents.get(parents.size() - 1);
					try {
						// An element with no registered loader throws NullPointerException here;
						// AndEngine throws IllegalArgumentException for an unexpected tag.
						IEntity entity = mEntityLoaders.get(pQualifiedName).onLoadEntity(pQualifiedName, parent,
								pAttributes, mEntityLoaderData);
						if (entity != null && parent != null) {
							parent.attachChild(entity);
						}
						parents.add(entity);
					} catch (IOException e) {
						throw new SAXException(e);
					}
				}

				@Override
				public void endElement(String pUri, String pLocalName, String pQualifiedName) {
					parents.remove(parents.size() - 1);
				}
			});
		} catch (IOException | ParserConfigurationException | SAXException e) {
			throw new IllegalArgumentException("Could not load level: " + pAssetPath, e);
		}
	}
}
