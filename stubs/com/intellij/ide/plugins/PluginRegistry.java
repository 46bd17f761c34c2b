// Stand-in for the host IDE's API.
package com.intellij.ide.plugins;

import com.intellij.openapi.actionSystem.AnAction;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads META-INF/plugin.xml from the class path: its extensions by tag and its actions by id, each created once. */
public final class PluginRegistry {
  private static Map<String, List<Object>> ourExtensions;
  private static Map<String, AnAction> ourActions;

  @SuppressWarnings("unchecked")
  public static synchronized <T> List<T> getExtensions(String tag) {
    load();
    return (List<T>)ourExtensions.getOrDefault(tag, List.of());
  }

  public static synchronized AnAction getAction(String id) {
    load();
    return ourActions.get(id);
  }

  private static void load() {
    if (ourExtensions != null) return;
    ourExtensions = new LinkedHashMap<>();
    ourActions = new LinkedHashMap<>();
    try (InputStream in = PluginRegistry.class.getClassLoader().getResourceAsStream("META-INF/plugin.xml")) {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      NodeList extensions = root.getElementsByTagName("extensions");
      for (int i = 0; i < extensions.getLength(); i++) {
        NodeList children = extensions.item(i).getChildNodes();
        for (int j = 0; j < children.getLength(); j++) {
          if (children.item(j) instanceof Element e) {
            ourExtensions.computeIfAbsent(e.getTagName(), k -> new ArrayList<>()).add(create(e.getAttribute("implementation")));
          }
        }
      }
      NodeList actions = root.getElementsByTagName("action");
      for (int i = 0; i < actions.getLength(); i++) {
        Element e = (Element)actions.item(i);
        ourActions.put(e.getAttribute("id"), (AnAction)create(e.getAttribute("class")));
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read META-INF/plugin.xml", e);
    }
  }

  private static Object create(String className) throws ReflectiveOperationException {
    Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
    constructor.setAccessible(true);
    return constructor.newInstance();
  }
}
