/*
 * Runs a batch of Runnable tasks in parallel on a new scheduled pool of daemon threads, and blocks
 * until every task has finished. The one-argument overload sizes the pool at the processor count
 * plus one and passes the work to the two-argument form. That form submits each task, shuts the
 * pool down, and polls every 10 ms until the pool terminates. It then calls get on each Future, so
 * a task's exception reaches the caller as ExecutionException.
 */
package com.galnovex.frm.secma.income.threadpool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
* @ClassName: ThreadPoolUtil 
* @Description: 使用线程池并发执行线程
 */
public class ThreadPoolUtil {
	
	private static Logger logger = LoggerFactory.getLogger(ThreadPoolUtil.class);

	/**
	 * 并发执行线程方法
	* @Method.Name executeThreadMethod 
	* @param lists
	* @throws InterruptedException
	* @throws ExecutionException
	 */
	public static void executeThreadMethod(List<Runnable> lists) throws InterruptedException, ExecutionException {
	    int cpuCore = Runtime.getRuntime().availableProcessors();//获取系统CPU数
        // 线程池线程数，默认为系统CPU数+1
        int threadnum = cpuCore + 1;
	    executeThreadMethod(lists, threadnum);
	}
	
	public static void executeThreadMethod(List<Runnable> lists, int threadnum) throws InterruptedException, ExecutionException {
		// A null or empty list returns at once, and no pool is created.
		if(lists!=null && lists.size()>0 ) {
			ScheduledExecutorService executorService = new ScheduledThreadPoolExecutor(threadnum,
					new BasicThreadFactory.Builder().namingPattern("call-schedule-pool-%d").daemon(true).build());
			
			List<Future> resultList = new ArrayList<Future>();
			for (Runnable run: lists) {
				Future future = executorService.submit(run); //异步执行
				resultList.add(future);
			}
			
			// shutdown still runs every task already submitted but accepts no new ones; without it
			// isTerminated would never turn true and the loop below would spin forever.
			executorService.shutdown(); //关闭线程池
			
			// 等待所有任务执行结束
			while(true) {
				if (executorService.isTerminated()) {
					executorService=null;
					break;
				}
				Thread.sleep(10);
			}
			// 检查任务执行结果，任务异常时抛出ExecutionException
			for (Future future : resultList) {
				// Every task is already done, so get returns at once; the first failed task in
				// submission order throws, and the results after it are not checked.
				future.get();
			}
		}
	}

}
