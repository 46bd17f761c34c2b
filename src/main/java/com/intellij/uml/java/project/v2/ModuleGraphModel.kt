/*
 * Builds a directed dependency network for one seed module and keeps it for readers.
 * recomputeGraph runs in a background progress task: getItemsToShow gathers the seed, the modules
 * it depends on and their libraries, then inferDependenciesGraphOf turns the module items into
 * edges tagged MODULE, CIRCLE_DEPENDENCY or LIB, and the result replaces the stored graph. Both
 * steps read contentSettings, so the test and library flags decide which order entries are
 * enumerated. A library table listener is registered at construction and removed, together with
 * the configurable context, in dispose.
 */
package com.intellij.uml.java.project.v2

import com.intellij.concurrency.captureThreadContext
import com.intellij.openapi.Disposable
import com.intellij.openapi.graph.util.runAsyncProgressInBackground
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.DependencyScope
import com.intellij.openapi.roots.ExportableOrderEntry
import com.intellij.openapi.roots.LibraryOrderEntry
import com.intellij.openapi.roots.ModuleOrderEntry
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.OrderEnumerator
import com.intellij.openapi.roots.OrderEnumerator.orderEntries
import com.intellij.openapi.roots.libraries.LibraryTable
import com.intellij.openapi.roots.ui.configuration.projectRoot.StructureConfigurableContext
import com.intellij.openapi.roots.ui.configuration.projectRoot.daemon.ModuleProjectStructureElement
import com.intellij.openapi.util.Disposer
import com.intellij.uml.java.project.ModuleItem
import com.intellij.uml.java.utils.DiagramJavaBundle
import com.intellij.util.Chunk
import com.intellij.util.containers.MultiMap
import com.intellij.util.graph.Graph
import com.intellij.util.graph.GraphAlgorithms
import com.intellij.util.graph.GraphFactory
import com.intellij.util.graph.MutableNetwork
import com.intellij.util.graph.Network
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/**
 * @see [ModuleGraphModel.recomputeGraph] the main computation method
 */
class ModuleGraphModel(
  val project: Project,
  val seedModule: ModuleItem,
  private val myConfContext: StructureConfigurableContext,
  val contentSettings: Settings = Settings(),
) : Disposable {
  /** Options controlling which dependencies are shown */
  data class Settings(
    var doShowTestDependencies: Boolean = false,
    var doShowLibraries: Boolean = false,
  )

  /**
   * Volatile so that a network published by the background task in recomputeGraph is visible to
   * threads reading graph; it is an empty network until the first recompute finishes.
   */
  @Volatile
  private var _graph: Network<ModuleItem, ModuleEdge> = GraphFactory.getInstance().emptyNetwork()
  val graph: Network<ModuleItem, ModuleEdge>
    get() = _graph

  /**
   * Only called from recomputeGraph's background task; each call swaps in a whole new network
   * rather than changing the old one.
   */
  private fun setGraph(value: Network<ModuleItem, ModuleEdge>) {
    _graph = value
  }

  /**
   * Listener registered on the project library table; removed on dispose.
   */
  private val myLibraryTableListener: LibraryTable.Listener = setupLibraryRenameListener(project)

  /**
   * Rebuilds the dependency graph in background and stores it as [graph].
   */
  fun recomputeGraph(): CompletionStage<Network<ModuleItem, ModuleEdge>> {
    return runAsyncProgressInBackground(project,
                                        DiagramJavaBundle.message("modules.chart.building.title"),
                                        true) { progressIndicator ->
      progressIndicator.isIndeterminate = true

      // The work runs in a separate supplyAsync task that carries the caller's captured thread
      // context, and the returned future is what the progress task waits on.
      CompletableFuture.supplyAsync(
        captureThreadContext {
          val newGraphToUpdateWith =
            getItemsToShow(seedModule)
              .let(::inferDependenciesGraphOf)

          val daemonAnalyzer = myConfContext.daemonAnalyzer

          // Queues a problem-analysis update for every module in the project, not only for the
          // modules that appear in the new graph.
          ModuleManager.getInstance(project).modules
            .map { module -> ModuleProjectStructureElement(myConfContext, module) }
            .let(daemonAnalyzer::queueUpdates)

          // The graph is published only after the updates are queued, so an exception in any
          // earlier step leaves the previous graph in place.
          setGraph(newGraphToUpdateWith)
          return@captureThreadContext newGraphToUpdateWith
        }
      )
    }
  }

  /**
   * @see ModuleGraphModel.contentSettings settings for libraries and submodules displaying
   */
  private fun getItemsToShow(
    seedModule: ModuleItem,
  ): Set<ModuleItem> {
    val rawModulesPlusDependencies: MutableList<ModuleItem> = mutableListOf(seedModule)

    // Only a real module has order entries to walk; a library seed yields just itself, or an empty
    // set when libraries are hidden.
    if (seedModule.isModule) {
      val dependentModules = getDependentModulesAndLibs(seedModule)
      rawModulesPlusDependencies.addAll(dependentModules)
    }

    // Collecting into a LinkedHashSet drops items that are equal under ModuleItem's equality and
    // keeps insertion order, with the seed first.
    return rawModulesPlusDependencies
      .filterNotTo(LinkedHashSet()) { module ->
        // if we're not supposed to show libraries then we skip them
        (!contentSettings.doShowLibraries && module.isLibrary)
        // filter disposables always
        || module.isDisposed
      }
  }

  /**
   * Collects the modules the seed module depends on, plus the libraries of the seed module and of those modules.
   *
   * @param seedModule the module we start from
   *
   * @return Collection of IDEA [ModuleItem]s representing main [ModuleItem] dependencies
   */
  private fun getDependentModulesAndLibs(
    seedModule: ModuleItem,
  ): Collection<ModuleItem> {
    // Seeded with the seed module so that its own libraries are collected too; because this is a
    // set, a module reached more than once is scanned for libraries only once.
    val allModules: MutableSet<Module> = mutableSetOf(seedModule.module)
    val modulesAndLibs: MutableList<ModuleItem> = mutableListOf()

    // Each processor returns true, which keeps the enumeration going through every entry.
    getDependentModulesEnumerator(seedModule.module)
      .forEachModule { module ->
        modulesAndLibs.add(ModuleItem(module))
        allModules.add(module)
        true
      }
    allModules
      .forEach { module ->
        val enumerator = orderEntries(module).librariesOnly()
        // Each library is paired with the module that declares it, so one library used by two
        // modules produces two items.
        includeTestsIfNeeded(enumerator).forEachLibrary { library ->
          modulesAndLibs.add(ModuleItem(module, library, project))
          true
        }
      }

    return modulesAndLibs
  }

  /**
   * From a given [module],
   * throws away the SDK and module's own code.
   */
  private fun getDependentModulesEnumerator(module: Module): OrderEnumerator {
    // The SDK and the module's own sources are removed first; the test filter is then applied on
    // top of that.
    return orderEntries(module)
      .withoutSdk()
      .withoutModuleSourceEntries()
      .let(::includeTestsIfNeeded)
  }

  private fun includeTestsIfNeeded(enumerator: OrderEnumerator): OrderEnumerator {
    // When test dependencies are hidden, productionOnly drops the entries that apply only to
    // tests.
    return if (contentSettings.doShowTestDependencies) enumerator
    else enumerator.productionOnly()
  }

  /**
   * Builds the graph of [moduleItems]
   */
  private fun inferDependenciesGraphOf(
    moduleItems: Iterable<ModuleItem>
  ): Network<ModuleItem, ModuleEdge> {
    // Parallel edges and self-loops are allowed, so repeated order entries or a module that lists
    // itself are added without being rejected.
    val graph: MutableNetwork<ModuleItem, ModuleEdge> = GraphFactory
      .getInstance()
      .directedNetwork()
      .allowsParallelEdges(true)
      .allowsSelfLoops(true)
      .build()

    // prepare map with extracted references between modules
    val moduleModuleEdges: MultiMap<Module, Module> = MultiMap<Module, Module>()
    // Only module items produce edges here; library items in the input are skipped, and library
    // edges come from the library branch below.
    moduleItems
      .asSequence()
      .mapNotNull { if (it.isModule) it.module else null }
      .forEach { module ->
        val enumerator = getDependentModulesEnumerator(module)
        enumerator
          .forEachModule { dependentModule ->
            moduleModuleEdges.putValue(module, dependentModule)
            true
          }

        // Library edges go straight into the graph, while module edges wait until cycle membership
        // is known.
        if (contentSettings.doShowLibraries) {
          enumerator
            .forEachLibrary { library ->
              graph.addEdge(ModuleItem(module), ModuleItem(library, project), ModuleEdge(ModuleConnectionType.LIB))
              true
            }
        }
      }

    // find which modules forms circular dependencies
    val modulesGraph: Graph<Module> = ModuleManager.getInstance(project).moduleGraph(contentSettings.doShowTestDependencies)
    // Modules in the same strongly connected chunk reach each other. For example, with A->B->A, A
    // and B share one chunk, so an A->B edge is tagged CIRCLE_DEPENDENCY.
    val sccGraph: Graph<Chunk<Module>> = GraphAlgorithms.getInstance().computeSCCGraph(modulesGraph)
    val component: Map<Module, Chunk<Module>> =
      sccGraph.nodes.flatMap { chunk -> chunk.nodes.map { module -> module to chunk } }.toMap()

    // combine collected module-module relations with circular dependencies
    moduleModuleEdges.keySet().forEach { module ->
      moduleModuleEdges[module].forEach { dependentModule ->
        graph.addEdge(ModuleItem(module),
                      ModuleItem(dependentModule),
                      ModuleEdge(
                        if (component[module] == component[dependentModule]) ModuleConnectionType.CIRCLE_DEPENDENCY
                        else ModuleConnectionType.MODULE
                      )
        )
      }
    }

    return graph
  }

  /**
   * Looks up the edge's endpoints in the current graph and reports whether the source's order
   * entry for the target has TEST scope; returns false when no matching entry is found.
   */
  fun isTestDependency(edge: ModuleEdge): Boolean {
    val endpoint = graph.incidentNodes(edge)
    val source = endpoint.source()
    val target = endpoint.nodeV()
    val dep = findOrderEntry(source, target)
    return dep != null && dep.scope == DependencyScope.TEST
  }

  private fun findOrderEntry(
    source: ModuleItem,
    target: ModuleItem
  ): ExportableOrderEntry? {
    // A source without a module yields null, so such an edge never counts as a test dependency.
    val sourceModule = source.module ?: return null
    val rootManager = ModuleRootManager.getInstance(sourceModule) ?: return null
    val entries = rootManager.orderEntries
    if (target.isModule) {
      // Matching is by reference, and the first matching entry wins when the same target is listed
      // more than once.
      return entries.filterIsInstance<ModuleOrderEntry>().firstOrNull { it.module === target.module }
    }
    if (target.isLibrary) {
      return entries.filterIsInstance<LibraryOrderEntry>().firstOrNull { it.library === target.library }
    }
    return null
  }

  /**
   * Disposes the configurable context and its UI resources and removes the library table listener.
   */
  override fun dispose() {
    Disposer.dispose(myConfContext)
    myConfContext.modulesConfigurator.disposeUIResources()
    // Removes the same listener instance that was registered at construction.
    removeLibraryRenameListener(project, myLibraryTableListener)
  }

}
