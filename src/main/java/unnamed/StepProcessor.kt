/*
 * Runs one of three pointer-input routines chosen by a mode byte, casting the untyped session,
 * callback and source fields and the receiver to what that routine needs. Mode 0 forwards pending
 * steps to a collector. Mode 1 counts taps close in time and space and routes the event to a
 * button, single-tap or repeated-tap handler. Other modes follow a down in a TapNode until it
 * moves past the slop, activate the first TargetNode on the node or its children, run the trigger
 * and consume the rest of the gesture.
 */
package unnamed

class StepProcessor(
    private val mode: Byte,
    private val session: Any?,
    private val callback: Any?,
    private val source: Any?
) {
    suspend fun process(receiver: Any?): Any? {
        when (mode) {
            0.toByte() -> {
                val pending = session as InputSource
                val collector = receiver as StepCollector
                val currentValue = pending.current()

                // A pending value emits only its next step; a value that is neither pending nor
                // resolved, or a resolved one with no target, emits nothing.
                if (currentValue is PendingStep) {
                    collector.emitStep(currentValue.next)
                    return Unit
                }
                if (currentValue !is ResolvedStep) {
                    return Unit
                }
                val value = currentValue.target ?: return Unit
                // Walk the linked nodes after the head until it is reached again.
                var step = value.successor() as StepNode
                // The walk stops at the first node equal to the head, so the head itself is never
                // emitted; pending nodes along the ring are emitted in order.
                while (step != value) {
                    if (step is PendingStep) {
                        collector.emitStep(step.next)
                    }
                    step = step.nextNode()
                }
                return Unit
            }

            1.toByte() -> {
                val consumer = session as ProcessState
                val scope = receiver as PointerScope
                val values = fetchSteps(scope)
                val settings = consumer.settings as TimingConfig
                val lastStep = consumer.last as StepChange?
                val changes = values.steps
                // The first change of the event is compared with the last recorded change; changes
                // must hold at least one entry.
                val firstChange = changes[0] as StepChange
                // A series continues only when the gap is under doubleTapTimeout and the distance
                // is under the slop for the last change's kind. For example, a quick, close second
                // tap raises count from 1 to 2; a late or distant one, or no previous change,
                // resets it to 1.
                if (lastStep != null && firstChange.time - lastStep.time < settings.doubleTapTimeout()) {
                    val slop = TouchSlop.forKind(settings, lastStep.kind)
                    if (Geometry.distance(Geometry.difference(lastStep.point, firstChange.point)) < slop) {
                        consumer.count++
                    } else {
                        consumer.count = 1
                    }
                } else {
                    consumer.count = 1
                }

                // Stored even when the count resets, so the next event is measured against this
                // change.
                consumer.last = firstChange
                val pressed = EventChecks.isPressEvent(values)
                // A press whose buttons share a bit with 0x21 goes to the button handler only when
                // no change is consumed; otherwise it falls through, and a press never reaches the
                // tap handlers.
                if (pressed && (values.buttons and 0x21) != 0) {
                    if (changes.none { (it as StepChange).isConsumed() }) {
                        handleButtons(scope, callback as ButtonHandler, consumer, values)
                        return Unit
                    }
                }
                // A null source skips tap handling; count 1 goes to the single handler, any higher
                // count to the repeated handler with that count.
                if (!pressed) {
                    val handler = source as TapHandler?
                    if (handler != null) {
                        val count = consumer.count
                        if (count == 1) {
                            handleSingle(scope, handler, values)
                        } else {
                            handleRepeated(scope, handler, values, count)
                        }
                    }
                }
                return Unit
            }

            else -> {
                val node = session as TapNode
                val scope = receiver as PointerScope
                // The down is awaited on the Initial pass; any kind other than 3 or 4 ends the
                // routine.
                val down = awaitDown(scope, true, EventPass.Initial)
                if (down.kind != 3 && down.kind != 4) {
                    return Unit
                }
                val position = down.point
                // x sits as float bits in the high 32 bits and y in the low 32; the bounds pack
                // width and height as ints the same way, so the point is tested against [0, width)
                // by [0, height).
                val x = Float.fromBits((position shr 32).toInt())
                val y = Float.fromBits((position and 0xffffffffL).toInt())
                val inside = x >= 0.0f && x < (scope.owner.boundsSize shr 32).toInt() &&
                    y >= 0.0f && y < (scope.owner.boundsSize and 0xffffffffL).toInt()
                // Only a node that does not skip traversal and got its down outside its bounds
                // follows the pointer on the Main pass.
                val pass = if (!node.skipTraversal && !inside) EventPass.Main else EventPass.Initial

                var match: StepChange?
                while (true) {
                    val event = scope.awaitEvent(pass)
                    match = event.steps.firstOrNull {
                        val change = (it as StepChange)
                        !change.isConsumed() && IdUtils.sameId(change.id, down.id) && change.pressed
                    } as StepChange?
                    if (match == null || match.time - down.time >= scope.timing().holdTimeout() || event.eventType == 2) {
                        match = null
                        break
                    }
                    if (Geometry.distance(Geometry.difference(match.point, down.point)) > scope.timing().slop()) {
                        break
                    }
                }
                if (match == null) {
                    return Unit
                }

                // With skipTraversal set, no search runs and the trigger fires at once.
                if (!node.skipTraversal) {
                    // Check the node itself (and its delegates), then its children,
                    // activating the first TargetNode found with kind bit 0x400.
                    var current: ChainNode? = node.selfNode
                    // When a delegating node has exactly one delegate with bit 0x400 it is
                    // followed directly; with more, all of them are pushed here and visited by
                    // popping.
                    var pending: NodeStack? = null
                    selfSearch@ while (true) {
                        // current becomes null once the node's own chain is used up; the search
                        // then turns to children, and an unattached node makes Failures.raise run
                        // first.
                        if (current == null) {
                            if (!node.selfNode.isAttached) {
                                Failures.raise("visitChildren called on an unattached node")
                            }
                            val stack = NodeStack(arrayOfNulls<ChainNode>(16))
                            val root = node.selfNode
                            val firstChild = root.child
                            if (firstChild == null) {
                                NodeStacks.addChildren(stack, root)
                            } else {
                                stack.add(firstChild)
                            }
                            childSearch@ while (true) {
                                var size = stack.size
                                if (size == 0) {
                                    break
                                }
                                size--
                                var visiting: ChainNode? = stack.removeAt(size) as ChainNode
                                // When childKindSet lacks bit 0x400 the visited node's own chain
                                // is skipped and NodeStacks.addChildren is called on it instead.
                                if ((visiting!!.childKindSet and 0x400) == 0) {
                                    NodeStacks.addChildren(stack, visiting)
                                    continue
                                }
                                // Otherwise the chain is followed to its first node with bit
                                // 0x400, whose delegates are searched as for the node itself; the
                                // first TargetNode found ends the whole search, and without one
                                // the next stack entry is taken.
                                while (visiting != null) {
                                    if ((visiting.kindSet and 0x400) != 0) {
                                        var delegates: NodeStack? = null
                                        var candidate: ChainNode? = visiting
                                        while (candidate != null) {
                                            if (candidate is TargetNode) {
                                                TargetNode.activate(candidate)
                                                break@childSearch
                                            }
                                            if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingChainNode) {
                                                var delegate = candidate.firstDelegate
                                                var count = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        count++
                                                        if (count == 1) {
                                                            candidate = delegate
                                                        } else {
                                                            if (delegates == null) {
                                                                delegates = NodeStack(arrayOfNulls<ChainNode>(16))
                                                            }
                                                            if (candidate != null) {
                                                                delegates.add(candidate)
                                                                candidate = null
                                                            }
                                                            delegates.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                if (count == 1) {
                                                    continue
                                                }
                                            }
                                            candidate = NodeStacks.pop(delegates)
                                        }
                                        continue@childSearch
                                    }
                                    visiting = visiting.child
                                }
                            }
                            break@selfSearch
                        }
                        // The first TargetNode on the node's own chain is activated and its
                        // children are never searched.
                        if (current is TargetNode) {
                            TargetNode.activate(current)
                            break
                        }
                        if ((current.kindSet and 0x400) != 0 && current is DelegatingChainNode) {
                            var delegate = current.firstDelegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (pending == null) {
                                            pending = NodeStack(arrayOfNulls<ChainNode>(16))
                                        }
                                        if (current != null) {
                                            pending.add(current)
                                            current = null
                                        }
                                        pending.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        current = NodeStacks.pop(pending)
                    }
                }

                // The trigger runs whether or not a TargetNode was found.
                node.onTrigger.invoke()
                match.consume()
                // Every later pressed, unconsumed change with the down's id is consumed on the
                // Initial pass until an event has none.
                while (true) {
                    val event = scope.awaitEvent(EventPass.Initial)
                    val held = event.steps.firstOrNull {
                        val change = (it as StepChange)
                        !change.isConsumed() && IdUtils.sameId(change.id, down.id) && change.pressed
                    } as StepChange? ?: break
                    held.consume()
                }
                return Unit
            }
        }
    }
}
