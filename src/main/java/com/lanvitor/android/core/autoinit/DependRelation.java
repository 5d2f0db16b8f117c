/*
 * Builds the initialization order for @InitAuto methods. BuildHelper.build collects every
 * annotated method, checks names and modifiers, and drops modules that a filter rejects. It adds a
 * node for each include name, links all nodes in both directions, and rejects dependencies that
 * are missing, mis-timed or cyclic. The DependRelation constructor then walks the graph from the
 * modules with no dependencies. It appends each node to the list for its timing once all its
 * dependencies have been seen, so each list comes out in dependency order. ModuleNodeImpl holds a
 * node's links, the counters these walks use and, once its parameters are resolved, the state
 * needed to invoke it.
 */
package com.lanvitor.android.core.autoinit;

import com.lanvitor.android.annotation.core.MethodDesc;
import com.lanvitor.android.annotation.core.Nara;
import com.lanvitor.android.core.autoinit.annotation.AutoInitTiming;
import com.lanvitor.android.core.autoinit.annotation.InitAuto;
import com.lanvitor.android.core.autoinit.annotation.InitContext;
import com.lanvitor.android.core.autoinit.annotation.InitEnv;
import com.lanvitor.android.core.autoinit.annotation.InitExecutor;
import com.lanvitor.android.core.autoinit.annotation.InitParam;
import com.lanvitor.android.core.autoinit.annotation.InitProviderStack;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 分析依赖生成的通知关系
 *
 */
final class DependRelation {

    /**
     * Nodes whose timing is APP_BEFORE_CREATE, appended by the constructor after their
     * dependencies; the next two lists are filled the same way for APP_ON_CREATE and
     * APP_AFTER_CREATE.
     */
    private List<ModuleNodeImpl> beforeCreateModuleNodes = new ArrayList<>();

    private List<ModuleNodeImpl> onCreateModuleNodes = new ArrayList<>();

    private List<ModuleNodeImpl> afterCreateModuleNodes = new ArrayList<>();

    /**
     * Filled only through addObservableModuleNodes; the constructor leaves it empty.
     */
    private List<ModuleNodeImpl> observableModuleNodes = new ArrayList<>();

    /**
     * Walks forward along beDependModuleNodes from each top node using a stack. readCount on each
     * node persists across top nodes, so a node with several dependencies is appended and pushed
     * only on the visit that raises its count to its number of dependency names. Example: C
     * depends on tops A and B; from A, C's count becomes 1 of 2 and C is skipped; from B it
     * becomes 2, so C is appended after both. Include nodes are reached through their owner and
     * listed like any other node.
     */
    private DependRelation(List<ModuleNodeImpl> topModules, List<ModuleNodeImpl> allModules) {

        for(ModuleNodeImpl topNode : topModules) {
            Deque<ModuleNodeImpl> analyseStack = new LinkedList<>();
            topNode.readStatus = 1; //标记为顶点
            if (topNode.timing == AutoInitTiming.APP_BEFORE_CREATE) {
                this.beforeCreateModuleNodes.add(topNode);
            }
            if (topNode.timing == AutoInitTiming.APP_ON_CREATE) {
                this.onCreateModuleNodes.add(topNode);
            }
            if (topNode.timing == AutoInitTiming.APP_AFTER_CREATE) {
                this.afterCreateModuleNodes.add(topNode);
            }
            analyseStack.addFirst(topNode);

            while (!analyseStack.isEmpty()) {
                ModuleNodeImpl analyseNode = analyseStack.removeFirst();
                for (ModuleNodeImpl beDependRef : analyseNode.beDependModuleNodes) {
                    if (beDependRef.checkForAddReadCount()) { //所有依赖都已读取到才加入
                        if (beDependRef.timing == AutoInitTiming.APP_BEFORE_CREATE) {
                            this.beforeCreateModuleNodes.add(beDependRef);
                        }
                        if (beDependRef.timing == AutoInitTiming.APP_ON_CREATE) {
                            this.onCreateModuleNodes.add(beDependRef);
                        }
                        if (beDependRef.timing == AutoInitTiming.APP_AFTER_CREATE) {
                            this.afterCreateModuleNodes.add(beDependRef);
                        }
                        analyseStack.addFirst(beDependRef);
                    }
                }
            }
        }
        // Clears readStatus and readCount on the real nodes, so a later walk over them starts from
        // zero.
        resetModuleNodeStatus(allModules);
    }

    List<ModuleNodeImpl> getBeforeCreateModuleNodes() {
        return beforeCreateModuleNodes;
    }

    List<ModuleNodeImpl> getOnCreateModuleNodes() {
        return onCreateModuleNodes;
    }

    List<ModuleNodeImpl> getAfterCreateModuleNodes() {
        return afterCreateModuleNodes;
    }

    List<ModuleNodeImpl> getObservableModuleNodes() {
        return observableModuleNodes;
    }

    void addObservableModuleNodes(ModuleNodeImpl moduleNode) {
        this.observableModuleNodes.add(moduleNode);
    }

    private static void resetModuleNodeStatus(List<ModuleNodeImpl> allModules) {
        for(ModuleNodeImpl node : allModules) {
            node.readStatus = 0;
            node.readCount = 0;
        }
    }

    //分析AutoInit的依赖关系
    static final class BuildHelper {

        /**
         * Nodes are checked and created in method-name order and linked only after all of them
         * exist, so a module may depend on one whose method sorts later. The graph is checked for
         * cycles before the relation is built, and any violation ends the build with
         * IllegalArgumentException.
         */
        static DependRelation build(AutoInitImpl autoInitImpl) {
            Map<String, ModuleNodeImpl> dependMap = new HashMap<>(); //分析时使用的依赖图
            List<ModuleNodeImpl> topModules = new ArrayList<>(); //所有顶点(无第一层依赖的节点, 真实节点)
            List<ModuleNodeImpl> allModules = new ArrayList<>();
            List<MethodDesc> methodDescs = Nara.findMethod(InitAuto.class).list();
            // Sorting fixes the processing order, and with it the order of topModules, allModules
            // and the cycle report, whatever order the lookup returned.
            sortMethodDesc(methodDescs);
            Set<String> moduleNameSet = new HashSet<>();
            for(MethodDesc methodDesc : methodDescs) {
                checkMethodModifier(methodDesc); //设计为必须为static方法

                InitAuto initAuto = methodDesc.annotation(InitAuto.class);
                String name = initAuto.name();
                String[] includes = initAuto.includes();
                List<String> dependModules = Arrays.asList(initAuto.depend());
                // Compares the list size with the set size, so a name listed twice is caught;
                // {"a","b","a"} gives 3 against 2.
                checkRepeatDepend(name, dependModules);
                // Runs before the filter check, so a module that a filter drops still claims its
                // name and its include names.
                checkModuleName(moduleNameSet, name, includes);

                ModuleNodeImpl moduleNode = new ModuleNodeImpl();
                moduleNode.autoInit = autoInitImpl;
                moduleNode.name = name;
                moduleNode.includes = Arrays.asList(includes);
                moduleNode.timing = initAuto.when();
                moduleNode.beDependModuleNodes = new ArrayList<>();
                moduleNode.dependModuleNodes = new ArrayList<>(dependModules.size());
                // Stays null until invokeInit fills it; dependBackgroundModules throws until then.
                moduleNode.dependBackgroundModuleNodes = null;
                moduleNode.dependModuleNames = dependModules;
                moduleNode.methodDesc = methodDesc;
                moduleNode.isVirtualNode = false;
                moduleNode.readStatus = 0;
                moduleNode.readCount = 0;

                //if filter match, ignore this node!
                boolean matchFilter = false;
                // The first filter that accepts the node drops it together with its includes, so
                // any module depending on either fails later with "depend can't find".
                for(AutoInitModuleFilter filter :  autoInitImpl.getFilterList()) {
                    if (filter.doFilter(moduleNode)) {
                        matchFilter = true;
                        break;
                    }
                }

                if (!matchFilter) {
                    // Only real modules with no declared dependency seed the walks; include nodes
                    // never do, because each one depends on its owner.
                    if (dependModules.isEmpty()) {
                        topModules.add(moduleNode); //所有无depend的节点即为真实顶点
                    }
                    allModules.add(moduleNode);
                    dependMap.put(name, moduleNode);

                    // Each include name gets a node whose only dependency is its owner and whose
                    // descriptor does nothing, so depending on an include means waiting for the
                    // owner. It shares the owner's timing, so the timing check on that edge always
                    // passes, and it is kept out of allModules.
                    for (String include : includes) {
                        ModuleNodeImpl virtualNode = new ModuleNodeImpl();
                        virtualNode.autoInit = autoInitImpl;
                        virtualNode.name = include;
                        virtualNode.includes = new ArrayList<>();
                        virtualNode.timing = initAuto.when();
                        virtualNode.beDependModuleNodes = new ArrayList<>();
                        virtualNode.dependModuleNodes = new ArrayList<>(1);
                        virtualNode.dependBackgroundModuleNodes = null;
                        virtualNode.dependModuleNames = Collections.singletonList(name);
                        virtualNode.methodDesc = new NonMethodDesc();
                        virtualNode.isVirtualNode = true;
                        virtualNode.readStatus = 0;
                        virtualNode.readCount = 0;
                        dependMap.put(include, virtualNode);
                    }
                }
            }

            // Linking must come before the cycle check, because the DFS follows
            // beDependModuleNodes.
            organizeRealDependGraph(dependMap);
            checkCycleDependByDFS(topModules, allModules); //check cycle depend

            // Clears the readStatus values of 1 and 2 that the DFS left on the nodes.
            resetModuleNodeStatus(allModules);
            return new DependRelation(topModules, allModules);
        }

        //排序 AutoInitMethodDesc
        private static void sortMethodDesc(List<MethodDesc> methodDescs) {
            Collections.sort(methodDescs, new Comparator<MethodDesc>() {
                @Override
                public int compare(MethodDesc o1, MethodDesc o2) {
                    return o1.methodName().compareTo(o2.methodName());
                }
            });
        }

        //检查 Module 的 depend 名称是否重复
        private static void checkRepeatDepend(String moduleName, List<String> depends) {
            Set<String> dependSet = new HashSet<>(depends);
            if (depends.size() != dependSet.size()) {
                throw new IllegalArgumentException("module depend module's name can't repeat: " + moduleName);
            }
        }

        //检查 Module 模块名称和 include 模块名称的合法性和唯一性
        private static void checkModuleName(Set<String> moduleNameSet, String moduleName, String[] includes) {
            if (!Utils.checkModuleNameFormat(moduleName)) {
                throw new IllegalArgumentException("module name only contain letter(A-Z a-z) number(0-9) and underline(_): " + moduleName);
            }
            if (moduleNameSet.add(moduleName) == false) {
                throw new IllegalArgumentException("module name can't repeat: " + moduleName);
            }
            for(String include : includes) {
                if (!Utils.checkModuleNameFormat(include)) {
                    throw new IllegalArgumentException("include module name only contain letter(A-Z a-z) number(0-9) and underline(_): " + include);
                }
                if (moduleNameSet.add(include) == false) {
                    throw new IllegalArgumentException("include module name can't repeat: " + include);
                }
            }
        }

        //使用DFS算法检测模块是否存在环依赖
        private static void checkCycleDependByDFS(List<ModuleNodeImpl> topModules, List<ModuleNodeImpl> allModules) {
            // Each visited node is removed from analysisModels. A node left over after the walk
            // was never reached from a top node. Since every dependency exists and leads back to a
            // top unless it loops, such a node lies on or behind a cycle that no top reaches.
            List<ModuleNodeImpl> analysisModels = new LinkedList<>(allModules);
            LinkedList<String> analysisModelNames = new LinkedList<>();

            // A synthetic root whose dependents are the top nodes lets one loop walk all of them;
            // it starts at readStatus 1, but no node links back to it.
            ModuleNodeImpl virtualTopModule = new ModuleNodeImpl();
            Deque<ModuleNodeImpl> analysisStack = new LinkedList<>();
            virtualTopModule.beDependModuleNodes = topModules;
            virtualTopModule.readStatus = 1; //虚拟节点状态为待处理节点
            analysisStack.addFirst(virtualTopModule);

            // Each pass takes the node on top of the stack and descends into its first dependent
            // still at 0. When that child is popped, the scan restarts from index 0 and skips the
            // finished nodes at 2. A dependent at 1 is still on the stack, so reaching it closes a
            // cycle.
            while (!analysisStack.isEmpty()) {
                ModuleNodeImpl topModule = analysisStack.getFirst();
                int dependRefIndex = 0;
                for(; dependRefIndex<topModule.beDependModuleNodes.size(); dependRefIndex++) {
                    ModuleNodeImpl dependRef = topModule.beDependModuleNodes.get(dependRefIndex);
                    String name = dependRef.name;
                    if (dependRef.readStatus == 1) {
                        // analysisModelNames holds the stack's names newest first, so the chain is
                        // read back until the repeated name. Example: A is a top, B depends on A
                        // and C, and C depends on B. Visiting B then C gives names [C, B], and C's
                        // dependent B is at 1, so the message ends in "B -- C -- B".
                        StringBuilder cycleDependChain = new StringBuilder(name);
                        while(!analysisModelNames.isEmpty()) {
                            String dependName = analysisModelNames.removeFirst();
                            cycleDependChain.append(" -- ");
                            cycleDependChain.append(dependName);
                            if (dependName.equals(name)) break;
                        }
                        throw new IllegalArgumentException("module exist cycle depend: " + cycleDependChain.toString());

                    } else if (dependRef.readStatus == 0) {
                        //其状态一定尾部点开始到根结点是连续的, 遍历发现一个则其后面的前继都处理完
                        dependRef.readStatus = 1;
                        analysisStack.addFirst(dependRef);
                        analysisModelNames.addFirst(name); //debug输出使用
                        analysisModels.remove(dependRef);
                        break;
                    } //else dependRef.readStatus == 2
                }
                // The scan passed every dependent without descending, so this node is finished: it
                // becomes 2 and is popped, and its parent resumes its scan.
                if (dependRefIndex == topModule.beDependModuleNodes.size()) { //遍历后没有需要继续遍历的节点
                    topModule.readStatus = 2;
                    analysisStack.removeFirst();
                }
            }

            // Example: D and E that depend only on each other are never reached, giving "modules
            // exist cycle depend: D, E" in allModules order.
            int leftSize = analysisModels.size();
            if (leftSize > 0) {
                StringBuilder cycleDepend = new StringBuilder();
                cycleDepend.append("modules exist cycle depend: ");
                for(int ii = 0; ii<leftSize; ii++) {
                    cycleDepend.append(analysisModels.get(ii).name);
                    cycleDepend.append(ii == (leftSize-1) ? "" : ", ");
                }
                throw new IllegalArgumentException(cycleDepend.toString());
            }
        }

        //构建图的延伸依赖引用关系
        private static void organizeRealDependGraph(Map<String, ModuleNodeImpl> dependMap) {
            // Iterates over all nodes, include nodes too, and records each edge on both sides. The
            // dependency's beDependModuleNodes drives the walks, and the dependent's
            // dependModuleNodes is what invokeInit reads.
            for(ModuleNodeImpl dependModule : dependMap.values()) {
                for(String dependName : dependModule.dependModuleNames) {
                    ModuleNodeImpl dependRef = dependMap.get(dependName);
                    if (dependRef == null) {
                        throw new IllegalArgumentException("depend can't find : " + dependName);
                    } else {
                        // Rejects an edge whose dependency has a smaller timing priority() than
                        // the module depending on it; the error states that the dependency would
                        // init after its dependent.
                        if (dependRef.timing.priority() < dependModule.timing.priority()) {
                            throw new IllegalArgumentException(dependName + " will init after " + dependModule.name);
                        }
                        dependRef.beDependModuleNodes.add(dependModule);
                        dependModule.dependModuleNodes.add(dependRef);
                    }
                }
            }
        }

        //检查被 @InitAuto 标记的方法的 modifier
        private static void checkMethodModifier(MethodDesc methodDesc) {
            if (!Modifier.isStatic(methodDesc.modifier())) {
                throw new IllegalArgumentException("method must be static: " + methodDesc.methodName());
            }
        }

        //虚拟方法
        private static class NonMethodDesc implements MethodDesc {
            @Override
            public int modifier() {
                throw new AssertionError("not supported");
            }

            @Override
            public List<MethodDesc.ParamDesc> arguments() {
                return Collections.emptyList();
            }

            @Override
            public <T extends Annotation> T annotation(Class<T> annotationClass) {
                throw new AssertionError("not supported");
            }

            @Override
            public List<Class> annotationClasses() {
                throw new AssertionError("not supported");
            }

            @Override
            public Type returnType() {
                throw new AssertionError("not supported");
            }

            @Override
            public Class declareRealClazz() {
                throw new AssertionError("not supported");
            }

            @Override
            public Object invoke(Object... params) {
                return null;
            }

            @Override
            public String methodName() {
                return "doNothing";
            }
        }
    }

    //组件节点
    static final class ModuleNodeImpl implements AutoInitModule {
        //==========基本信息==========//
        private String name; //模块name
        private List<String> includes; //包含的模块name
        private AutoInitTiming timing; //初始化时机
        private List<ModuleNodeImpl> beDependModuleNodes; //哪些节点依赖当前节点
        private List<ModuleNodeImpl> dependModuleNodes; //当前节点依赖哪些节点
        private List<ModuleNodeImpl> dependBackgroundModuleNodes; //异步依赖哪些节点

        //==========过程变量信息==========//
        private int executorRunnableCount; //添加的异步任务数
        /**
         * Number of dependency visits in the current walk, compared with dependModuleNames.size()
         * by checkForAddReadCount.
         */
        private int readCount; //记录节点被读取的计数
        private int readStatus; //0: 未读, 1: 开始第一次读并未读完, 2: 已经读完

        //==========方法相关信息==========//
        private AutoInitImpl autoInit; //依赖的AutoInitImpl
        private MethodDesc methodDesc; //对应被注解的方法的信息
        private List<String> dependModuleNames; //当前节点依赖的模块name
        private MonitorExecutor executor; //@InitExecutor注解的参数对应的Executor
        private AutoInitParamObservable[] paramObservables; //参数中的AutoInitParamObservable

        /**
         * Filled by initParams and passed to the annotated method by invokeInit.
         */
        private Object[] params; //方法参数

        private boolean isVirtualNode; //虚拟节点(被include的节点)


        /**
         * Counts this visit and returns true once the visits reach the number of declared
         * dependencies; with two dependencies, the first call gives 2 <= 1, which is false, and
         * the second gives 2 <= 2, which is true.
         */
        private boolean checkForAddReadCount() {
            return dependModuleNames.size() <= ++readCount; //所有依赖都已读取到
        }

        /**
         * Relies on initParams having filled paramObservables.
         */
        boolean existParamObservables() {
            return paramObservables.length > 0;
        }

        /**
         * Must run before invokeInit, existParamObservables and notifyParamUpdate, which read the
         * fields set here.
         */
        void initParams() {
            params = getParamList(autoInit, methodDesc.arguments());
            executor = findExecutor(params);
            paramObservables = filterParamObservable(params);
        }

        /**
         * Runs the method, then closes its executor so no more tasks can be submitted, and records
         * how many were submitted. dependBackgroundModuleNodes then lists the dependencies whose
         * own recorded count is positive, which relies on those dependencies having been invoked
         * first. The reported duration covers only the work on the calling thread.
         */
        void invokeInit(AutoInitCompletedListener completedListener, ModuleNodeImpl durationDepend) {
            long stamp = System.nanoTime();
            methodDesc.invoke(params);
            if (executor != null) {
                executor.finishExecute();
                executorRunnableCount = executor.getExecuteRunnableCount();
            } else {
                executorRunnableCount = 0;
            }

            List<ModuleNodeImpl> dependBackgroundModuleNodes = new ArrayList<>();
            for(ModuleNodeImpl dependNode : dependModuleNodes) {
                if (dependNode.executorRunnableCount > 0) {
                    dependBackgroundModuleNodes.add(dependNode);
                }
            }
            this.dependBackgroundModuleNodes = dependBackgroundModuleNodes;

            long duration = System.nanoTime()-stamp;
            // Include nodes run no code of their own, so no completion is reported for them.
            if (!isVirtualNode) { //虚拟节点不回调
                if (completedListener != null) {
                    completedListener.mainThreadCompleted(this, TimeUnit.NANOSECONDS.toMillis(duration), executorRunnableCount, durationDepend);
                }
            }
        }

        /**
         * Notifies each observable in turn and times each one separately; the listener receives
         * the observable's current value and the time its observers took.
         */
        void notifyParamUpdate(AutoInitCompletedListener completedListener) {
            for(AutoInitParamObservable paramObservable : paramObservables) {
                long stamp = System.nanoTime();
                paramObservable.notifyObserverUpdate();
                long duration = System.nanoTime() - stamp;
                if (completedListener != null) {
                    completedListener.paramUpdated(this, paramObservable.getParamValue(), TimeUnit.NANOSECONDS.toMillis(duration));
                }
            }
        }

        //获取方法参数列表
        private Object[] getParamList(AutoInitImpl autoInitImpl, List<MethodDesc.ParamDesc> argDescs) {
            // The module name, not the Java method name, identifies the module in parameter
            // lookups and error messages.
            String methodName = name;
            Object[] params = new Object[argDescs.size()];
            MonitorExecutor executor = null;
            for(int index=0; index<argDescs.size(); ++index) {
                MethodDesc.ParamDesc paramDesc = argDescs.get(index);
                List<Class> annotationClasses = paramDesc.annotationClasses();
                // Each parameter must carry exactly one of the recognized annotations; two or
                // more, an unrecognized one, or none all throw.
                if (annotationClasses.size() > 1) {
                    throw new IllegalArgumentException(methodName + " init method' param can't be annotated with multi annotation.");
                } else {
                    if (annotationClasses.contains(InitContext.class)) {
                        params[index] = autoInitImpl.getContext();
                    } else if (annotationClasses.contains(InitEnv.class)) {
                        params[index] = autoInitImpl.getDevEnv();
                    } else if (annotationClasses.contains(InitProviderStack.class)) {
                        params[index] = new ProviderStack(autoInitImpl.getProviderOperator());
                    } else if (annotationClasses.contains(InitExecutor.class)) {
                        // One executor is created lazily and shared by every @InitExecutor
                        // parameter of the method, so findExecutor later finds that same instance.
                        if (executor == null) {
                            executor = autoInitImpl.getExecutor(this);
                        }
                        params[index] = executor;
                    } else if (annotationClasses.contains(InitParam.class)) {
                        InitParam initParam = paramDesc.annotation(InitParam.class);
                        Type paramType = paramDesc.type();
                        // For AutoInitParamObservable<T>, the value is wrapped so it can be
                        // updated later, and T is read from the first type argument; any other
                        // type is resolved right away through autoInitImpl.getParams.
                        if (Utils.getRawType(paramType) == AutoInitParamObservable.class) {
                            //参数是AutoInitParamObservable
                            Type paramObservableType = ((ParameterizedType)paramType).getActualTypeArguments()[0];
                            params[index] = new AutoInitParamObservable(autoInitImpl, methodName, initParam.value(), paramObservableType);
                        } else {
                            //其它类型(基本类型&自定义类型)
                            params[index] = autoInitImpl.getParams(methodName, initParam.value(), paramType);
                        }
                    } else {
                        throw new IllegalArgumentException(methodName + " init method' param must annotated by @InitContext, @InitParam, @InitDevEvn.");
                    }
                }
            }
            return params;
        }

        //解析出Executor对象
        private MonitorExecutor findExecutor(Object[] paramList) {
            // Returns the first MonitorExecutor among the arguments, or null when the method asked
            // for none.
            MonitorExecutor monitorExecutor = null;
            for(Object obj : paramList) {
                if (obj instanceof MonitorExecutor) {
                    monitorExecutor = (MonitorExecutor) obj;
                    break;
                }
            }
            return monitorExecutor;
        }

        //解析出参数的Observable
        private AutoInitParamObservable[] filterParamObservable(Object[] paramList) {
            List<AutoInitParamObservable> paramObservableList = new ArrayList<>();
            for(Object obj : paramList) {
                if (obj instanceof AutoInitParamObservable) {
                    paramObservableList.add((AutoInitParamObservable) obj);
                }
            }
            return paramObservableList.toArray(new AutoInitParamObservable[paramObservableList.size()]);
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public List<String> includes() {
            return Collections.unmodifiableList(includes);
        }

        @Override
        public AutoInitTiming timing() {
            return timing;
        }

        @Override
        public List<AutoInitModule> dependBackgroundModules() {
            // Null until invokeInit has run for this node.
            if (dependBackgroundModuleNodes == null) {
                throw new IllegalArgumentException("background will init after @InitAuto method invoke!");
            } else {
                return Collections.unmodifiableList(dependBackgroundModuleNodes);
            }
        }

        @Override
        public List<AutoInitModule> dependModules() {
            return Collections.unmodifiableList(dependModuleNodes);
        }
    }
}
