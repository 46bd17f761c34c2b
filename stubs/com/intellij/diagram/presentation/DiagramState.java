// Stand-in for the host IDE's API.
package com.intellij.diagram.presentation;

import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** What a .uml file keeps of a diagram: its provider, its seed and its nodes, by the names that the provider's VfsResolver gives them. */
public final class DiagramState {
  private final String myProviderId;
  private final String mySeed;
  private final List<String> myNodes;

  private DiagramState(String providerId, String seed, List<String> nodes) {
    myProviderId = providerId;
    mySeed = seed;
    myNodes = nodes;
  }

  public static DiagramState empty(DiagramProvider<?> provider) {
    return new DiagramState(provider.getID(), "", List.of());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static DiagramState of(DiagramBuilder builder) {
    DiagramProvider provider = builder.getProvider();
    List<String> nodes = new ArrayList<>();
    for (DiagramNode<?> node : builder.getDataModel().getNodes()) {
      nodes.add(provider.getVfsResolver().getQualifiedName(node.getIdentifyingElement()));
    }
    String seed = provider.getVfsResolver().getQualifiedName(builder.getSeed());
    return new DiagramState(provider.getID(), seed == null ? "" : seed, nodes.stream().filter(Objects::nonNull).sorted().toList());
  }

  public static DiagramState read(VirtualFile file) throws IOException {
    List<String> lines = file.contentsToString().lines().toList();
    return new DiagramState(lines.get(0).substring("provider=".length()), lines.get(1).substring("seed=".length()),
                            lines.stream().filter(it -> it.startsWith("node=")).map(it -> it.substring("node=".length())).toList());
  }

  public String getProviderId() {
    return myProviderId;
  }

  public String getSeed() {
    return mySeed;
  }

  public List<String> getNodes() {
    return myNodes;
  }

  public void saveTo(VirtualFile file, Project project) {
    StringBuilder text = new StringBuilder("provider=" + myProviderId + "\nseed=" + mySeed + "\n");
    myNodes.forEach(node -> text.append("node=").append(node).append('\n'));
    try {
      file.setText(text.toString());
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
